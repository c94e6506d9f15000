/*
 * Holds the home payload's seven sections, each optional. The @Json names map JSON keys such as
 * "communication" or "starting_from_1_chf" to differently named properties like infoMessage and
 * startingFromOneChfArticles.
 */
package ch.ricardo.data.models.response.home

import ch.ricardo.categories.data.response.RecommendedCategories
import ch.ricardo.categories.data.response.RootCategories
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class HomeResponse(
    @Json(name = "nearby") val nearbyArticles: NearbyArticles?,
    @Json(name = "recommended") val recommendedArticles: List<RecommendedArticlesResponse>?,
    @Json(name = "ending_soon") val endingSoonArticles: SpecialListing?,
    @Json(name = "starting_from_1_chf") val startingFromOneChfArticles: SpecialListing?,
    @Json(name = "recommended_categories") val recommendedCategories: RecommendedCategories?,
    @Json(name = "root_categories") val rootCategories: RootCategories?,
    @Json(name = "communication") val infoMessage: InfoMessage?,
)
