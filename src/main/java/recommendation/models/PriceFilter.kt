/*
 * Serializable filter holding a key and a list of RangeAttribute bounds. Neither field has a
 * default.
 */
package recommendation.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("ch.ricardo.mobilesharedkmp.network.frontendmobileapi.recommendation.models.PriceFilter")
public data class PriceFilter(
    val key: String,
    val ranges: List<RangeAttribute>,
)
