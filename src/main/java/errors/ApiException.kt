/*
 * Exception type carrying an optional message, with no cause attached.
 */
package errors

class ApiException(message: String?) : Exception(message)
