/*
 * Serializable request bundling GenerateFields flags, image asset ids and optional condition,
 * product type key and AttributeData list.
 */
package listing

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import product.models.Condition

@Serializable
data class GenerateListingDataRequest(
    val fields: GenerateFields,
    @SerialName("images")
    val imagesAssetId: List<String>,
    val condition: Condition? = null,
    @SerialName("product_type_key")
    val productTypeKey: String? = null,
    val attributes: List<AttributeData>? = null
) {
    companion object
}
