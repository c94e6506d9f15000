/*
 * Holds a user's yes/no permission flags, each bound to a snake_case JSON key; none has a default,
 * so PermissionsJsonAdapter must find every key in the input or decoding fails.
 */
package ch.ricardo.shared.data.models.response.user

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Permissions(
    @Json(name = "ask_questions") val askQuestions: Boolean,
    @Json(name = "buy") val buy: Boolean,
    @Json(name = "edit_profile") val editProfile: Boolean,
    @Json(name = "list") val list: Boolean,
    @Json(name = "log_in") val logIn: Boolean,
    @Json(name = "promote_listings") val promoteListings: Boolean,
    @Json(name = "rate_transactions") val rateTransactions: Boolean,
    @Json(name = "request_refunds") val requestRefunds: Boolean,
    @Json(name = "save_articles") val saveArticles: Boolean,
    @Json(name = "save_searches") val saveSearches: Boolean,
    @Json(name = "save_sellers") val saveSeller: Boolean
)
