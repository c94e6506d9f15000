/*
 * Wraps the recommended category list, which defaults to empty when omitted.
 */
package ch.ricardo.data.models.response.home

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RecommendedCategories(
    val categories: List<RecommendedCategory> = emptyList()
)
