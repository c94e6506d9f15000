/*
 * Serializable numeric range whose min and max each default to null, so either bound may be absent
 * from the input.
 */
package recommendation.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("ch.ricardo.mobilesharedkmp.network.frontendmobileapi.recommendation.models.RangeAttribute")
public data class RangeAttribute(
    val min: Double? = null,
    val max: Double? = null,
)
