/*
 * Describes one boost bundle as read from JSON. It holds its identifiers, a price typed as
 * money2.Currency under the Money alias, the view impression number as a string, and its list of
 * BoostBenefit entries.
 */
package ch.ricardo.lanberel.steps.boost.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import money2.Currency as Money

@JsonClass(generateAdapter = true)
data class BoostBundle(
    @Json(name = "id") val id: String,
    @Json(name = "name") val name: String,
    @Json(name = "tracking_prefix") val trackingPrefix: String,
    @Json(name = "price") val price: Money,
    @Json(name = "view_impression_number") val viewImpressionNumber: String,
    @Json(name = "benefits") val benefits: List<BoostBenefit>
)
