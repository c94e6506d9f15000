/*
 * Wraps the list of root categories, which defaults to empty when the JSON omits it.
 */
package ch.ricardo.categories.data.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RootCategories(
    @Json(name = "categories")
    val categories: List<RootCategory> = emptyList()
)
