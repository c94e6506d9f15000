/*
 * Serializable request body that sends the list of images as one payload.
 */
package app.pricing2

import kotlinx.serialization.Serializable

@Serializable
data class GenerateSellingByImagesRequest(
    val images: List<ImageData>
)
