/*
 * Holds one category read from JSON, with tree level, optional parent id and leaf flag, compared
 * by id alone.
 */
package ch.ricardo.categories.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CategoryDto(
    @Json(name = "category_id") val id: String,
    val name: String,
    @Json(name = "level") val treeLevel: Int,
    @Json(name = "parent_category_id") val parentId: String?,
    @Json(name = "is_leaf") val hasNoChildren: Boolean,
) {
    // Categories are identified by their id alone.
    override fun equals(other: Any?): Boolean = other is CategoryDto && id == other.id

    /**
     * Hashes only id to match equals, keeping one entry per id in hash sets.
     */
    override fun hashCode(): Int = id.hashCode()
}
