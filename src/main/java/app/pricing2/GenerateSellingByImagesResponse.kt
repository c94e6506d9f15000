/*
 * Response body where generated content and errors each map to their own JSON key and either may
 * be null.
 */
package app.pricing2

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class GenerateSellingByImagesResponse(
    @SerialName("generated_content")
    val generatedContent: GenerateSellingContentResponse?,

    @SerialName("errors")
    val errors: GenerateSellingError?

)
