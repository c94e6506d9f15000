/*
 * Serializable set of suggested filters in which near-me, price and size may each be null; nearMe
 * uses the serialized key near_me.
 */
package recommendation.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.example.mobilesharedkmp.network.frontendmobileapi.recommendation.models.SuggestedFilters")
data class SuggestedFilters(
    @SerialName("near_me")
    val nearMe: NearMeFilter?,
    val price: PriceFilter?,
    val size: SizeFilter?
)
