/*
 * Parcelable singleton deeplink action with no payload, enabled by inherited default.
 */
package ch.ricardo.util.deeplinking

import kotlinx.parcelize.Parcelize

@Parcelize
data object OpenAccountSection : DeeplinkAction()
