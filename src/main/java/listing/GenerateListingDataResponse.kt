/*
 * Describes a serializable response whose generated content is read from the snake_case key
 * generated_content.
 */
package listing

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("ch.ricardo.mobilesharedkmp.network.frontendmobileapi.selling.models.GenerateListingDataResponse")
data class GenerateListingDataResponse(
      @SerialName(value = "generated_content") val generatedContent: Fields
)
