package app.location

/**
 * Runtime exception with a message and an optional cause.
 */
open class GeoException : RuntimeException {
    /**
     * Constructor for generic [GeoException] objects.
     *
     * @param message Message describing the exception
     * @param cause Cause of the generic error
     */
    constructor(message: String, cause: Exception?) : super(message, cause)

    /**
     * Constructor for generic [GeoException] objects.
     *
     * @param message Message describing the exception
     * @param cause Cause of the generic error
     */
    constructor(message: String?, cause: Throwable?) : super(message, cause)
}
