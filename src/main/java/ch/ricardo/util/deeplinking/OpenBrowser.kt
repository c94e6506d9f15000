/*
 * Parcelable deeplink action holding a url string, enabled by the inherited default.
 */
package ch.ricardo.util.deeplinking

import kotlinx.parcelize.Parcelize

@Parcelize
data class OpenBrowser(val url: String) : DeeplinkAction()
