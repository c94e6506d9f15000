/*
 * A ContentConverterException subtype that passes its message and cause through unchanged.
 */
package app.serialization

public class NoConverterException(message: String, cause: Throwable?) :
    ContentConverterException(message, cause)
