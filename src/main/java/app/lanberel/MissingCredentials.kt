/*
 * UI action holding only a refresh URL, which may be null.
 */
package app.lanberel

internal data class MissingCredentials(val refreshUrl: String?) : LanbeRelUiAction()
