/*
 * Serializable size option that pairs an id with a name, under an explicit serial name.
 */
package recommendation.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.example.mobilesharedkmp.network.frontendmobileapi.recommendation.models.SizeValue")
data class SizeValue(
    val id: String,
    val name: String
)
