/*
 * Exception type whose only content is an optional message string.
 */
package errors

class ParseException2(message: String?) : Exception(message)
