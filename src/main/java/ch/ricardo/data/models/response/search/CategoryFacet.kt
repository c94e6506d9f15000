/*
 * Holds one category id and its offer count, read from category_id and count.
 */
package ch.ricardo.data.models.response.search

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CategoryFacet(
        @Json(name = "category_id") val categoryId: String,
        @Json(name = "count") val offersCount: Int
)
