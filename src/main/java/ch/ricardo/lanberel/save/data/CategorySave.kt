/*
 * Holds a category's id, name and hierarchy text, and whether it is a leaf, all required in JSON.
 */
package ch.ricardo.lanberel.save.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class CategorySave(
    @Json(name = "id") val id: String,
    @Json(name = "name") val name: String,
    @Json(name = "hierarchy") val hierarchy: String,
    @Json(name = "is_leaf") val isLeaf: Boolean,
)
