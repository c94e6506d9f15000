/*
 * Holds the recommended categories list, which is empty when the JSON omits the key.
 */
package ch.ricardo.categories.data.response

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RecommendedCategories(
    val categories: List<RecommendedCategory> = emptyList()
)
