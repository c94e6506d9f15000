package app.serialization

/**
 * Represents a generic content conversion error.
 */
public open class ContentConverterException(message: String, cause: Throwable?) :
    Exception(message, cause)
