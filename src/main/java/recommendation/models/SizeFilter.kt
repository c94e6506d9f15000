/*
 * Serializable size filter that pairs a key with its list of SizeValue options, under an explicit
 * serial name.
 */
package recommendation.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.example.mobilesharedkmp.network.frontendmobileapi.recommendation.models.SizeFilter")
data class SizeFilter(
    val key: String,
    val values: List<SizeValue>
)
