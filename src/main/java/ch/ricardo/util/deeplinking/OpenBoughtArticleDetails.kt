/*
 * Parcelable deeplink action carrying a url string, enabled by inherited default.
 */
package ch.ricardo.util.deeplinking

import kotlinx.parcelize.Parcelize

@Parcelize
data class OpenBoughtArticleDetails(val url: String) : DeeplinkAction()
