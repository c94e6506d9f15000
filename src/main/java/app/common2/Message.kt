/*
 * Text to show the user, flagged as an error or not, with an optional action.
 */
package app.common2

data class Message(val text: String, val isError: Boolean = false, val action: Action? = null)
