/*
 * Exception type carrying an optional message; no cause is ever attached.
 */
package errors

class ClientException(message: String?) : Exception(message)
