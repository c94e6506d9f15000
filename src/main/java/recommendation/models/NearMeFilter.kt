/*
 * Serializable filter pairing a zip code, serialized as zip_code, with an integer range. Neither
 * field has a default.
 */
package recommendation.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("ch.ricardo.mobilesharedkmp.network.frontendmobileapi.recommendation.models.NearMeFilter")
public data class NearMeFilter(
    @SerialName("zip_code")
    val zipCode: String,
    val range: Int,
)
