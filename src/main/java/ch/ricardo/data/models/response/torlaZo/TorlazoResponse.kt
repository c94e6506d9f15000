/*
 * Models the seller and article data of one response; only companyName and message may be null or
 * absent, and the other four fields are required.
 */
package ch.ricardo.data.models.response.torlaZo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TorlazoResponse(
    @Json(name = "seller_fullname") val fullName: String,
    @Json(name = "seller_companyname") val companyName: String?,
    val message: String?,
    val iban: String,
    @Json(name = "article_details") val articleDetails: ArticleDetails,
    @Json(name = "address") val addressInputs: List<String>
)
