/*
 * Serializable attribute record; omitted values decode as an empty list, and isHighlighted uses
 * the key highlight.
 */
package product.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Attribute(
    val name: String,
    val type: String,
    val values: List<String> = emptyList(),
    @SerialName("highlight") val isHighlighted: Boolean
)
