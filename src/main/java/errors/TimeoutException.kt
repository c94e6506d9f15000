/*
 * Exception type that holds nothing beyond an optional message text.
 */
package errors

class TimeoutException(message: String?) : Exception(message)
