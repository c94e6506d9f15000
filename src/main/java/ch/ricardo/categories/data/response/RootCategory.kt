/*
 * One root category whose three string fields are all required and must be non-null when read from
 * JSON.
 */
package ch.ricardo.categories.data.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RootCategory(
    @Json(name = "category_id")
    val id: String,
    @Json(name = "category_name")
    val name: String,
    @Json(name = "category_type")
    val type: String,
)
