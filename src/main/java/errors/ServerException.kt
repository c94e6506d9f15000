/*
 * Exception type carrying an optional message and no wrapped cause.
 */
package errors

class ServerException(message: String?) : Exception(message)
