package ch.ricardo.data.models.response.categories

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Equality and hash use only id, so changing isSelected or offersCount never changes set or map
 * membership. The two transient fields are not read from or written to JSON.
 */
@JsonClass(generateAdapter = true)
data class Category(
    @Json(name = "category_id")
    val id: String,
    val name: String,
    @Json(name = "level")
    val treeLevel: Int,
    @Json(name = "parent_category_id")
    val parentId: String?,
    @Json(name = "is_leaf")
    val hasNoChildren: Boolean,
    @Transient
    var isSelected: Boolean = false,
    @Transient
    var offersCount: Int? = null
) {
    /**
     * Two categories are the same if their ids are the same.
     */
    override fun equals(other: Any?) = other != null && other is Category && id == other.id

    /**
     * Hashcode only based on [id].
     */
    override fun hashCode() = id.hashCode()
}
