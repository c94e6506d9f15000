/*
 * Holds the main category list, which defaults to empty when the JSON lacks it.
 */
package ch.ricardo.data.models.response.home

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MainCategories(
    @Json(name = "categories")
    val categories: List<MainCategory> = emptyList()
)
