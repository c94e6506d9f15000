/*
 * Exception that, unlike its neighbours, requires a non-null message string.
 */
package errors

class ValidationException(str: String) : Exception(str)
