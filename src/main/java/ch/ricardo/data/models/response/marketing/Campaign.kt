/*
 * Holds a campaign's teaser and banner lists, both required when parsed.
 */
package ch.ricardo.data.models.response.marketing

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Campaign(
    val teasers: List<MarketingTeaser>,
    val banners: List<MarketingBanner>
)
