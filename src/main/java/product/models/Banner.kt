/*
 * Serializable banner record whose property names are also its serialized keys.
 */
package product.models

import kotlinx.serialization.Serializable

@Serializable
data class Banner(
    val message: String,
    val image: String,
    val width: Int,
    val height: Int,
    val color: String
)
