/*
 * Holds a category's id, read from the category_id key, and its name.
 */
package ch.ricardo.shared.data.models.response.product

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Category(
    @Json(name = "category_id")
    val categoryId: String,
    val name: String,
)
