/*
 * Parcelable deeplink action carrying a token string, enabled by inherited default.
 */
package ch.ricardo.util.deeplinking

import kotlinx.parcelize.Parcelize

@Parcelize
data class OpenLoginScreen(val token: String) : DeeplinkAction()
