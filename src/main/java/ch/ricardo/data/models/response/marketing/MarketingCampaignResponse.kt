/*
 * Top-level marketing reply that pairs a hash string with its Campaign.
 */
package ch.ricardo.data.models.response.marketing

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MarketingCampaignResponse(
    val hash: String,
    val campaign: Campaign
)
