package app.location

import errors.BaseException

/**
 * Represents an error during processing.
 */
class ProcessingException : BaseException {
    /**
     * Creates a processing error.
     *
     * @param message String message describing the error
     * @param cause Throwable cause that is represented by this exception
     */
    constructor(message: String, cause: Throwable?) : super(message, cause)

    /**
     * Creates a processing error.
     *
     * @param message String message describing the error
     * @param cause Throwable cause that is represented by this exception
     * @param errorCode Not used
     */
    constructor(message: String, cause: Throwable?, errorCode: Int) : super(message, cause)
}
