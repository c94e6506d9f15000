/*
 * Pairs a category id, read from category_id, with its name, and both keys are required when
 * decoding.
 */
package product.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.example.mobilesharedkmp.network.frontendmobileapi.product.models.Category")
data class Category2(
    @SerialName("category_id") val categoryId: String,
    val name: String
) {
    override fun toString(): String = "Category(categoryId=$categoryId, name=$name)"
}
