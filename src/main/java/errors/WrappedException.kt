/*
 * Exception holding both an optional message and an optional underlying cause.
 */
package errors

class WrappedException(
    message: String?,
    cause: Throwable?
) : Exception(message, cause)
