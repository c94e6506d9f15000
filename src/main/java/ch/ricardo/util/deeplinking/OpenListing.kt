/*
 * Parcelable deeplink action whose GeneratedSelling is optional and defaults to null.
 */
package ch.ricardo.util.deeplinking

import ch.ricardo.shared.data.models.GeneratedSelling
import kotlinx.parcelize.Parcelize

@Parcelize
data class OpenListing(val generatedSelling: GeneratedSelling? = null) : DeeplinkAction()
