/*
 * One image: JSON key content holds the base64Image string, and mime_type the optional mimeType.
 */
package app.pricing2

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ImageData(
    @SerialName("content")
    val base64Image: String,
    @SerialName("mime_type")
    val mimeType: String?
)
