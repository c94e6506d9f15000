/*
 * Holds one main category's id, name and type, all required strings under category_-prefixed JSON
 * keys.
 */
package ch.ricardo.data.models.response.home

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MainCategory(
        @Json(name = "category_id")
        val id: String,
        @Json(name = "category_name")
        val name: String,
        @Json(name = "category_type")
        val type: String
)
