/*
 * Exception type holding only an optional message, without an underlying cause.
 */
package errors

class NetworkException(message: String?) : Exception(message)
