/*
 * Holds ten on/off switches for seller email notifications, each bound by @Json to a snake_case
 * JSON key and defaulting to false, so a key missing from a response reads as off.
 */
package ch.ricardo.data.models.response.notifications

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * generateAdapter = true pairs this class with SellerEmailPreferencesJsonAdapter, which reads and
 * writes these same ten keys.
 */
@JsonClass(generateAdapter = true)
data class SellerEmailPreferences(
    @Json(name = "article_first_bid") var articleFirstBid: Boolean = false,
    @Json(name = "article_new_bid") var articleNewBid: Boolean = false,
    @Json(name = "article_ended_sold") var articleSold: Boolean = false,
    @Json(name = "article_ended_not_sold") var articleNotSold: Boolean = false,
    @Json(name = "article_auto_relisted") var articleAutoRelisted: Boolean = false,
    @Json(name = "boost_performance") var boostPerformance: Boolean = false,
    @Json(name = "reactivation_reminder") var reactivationReminder: Boolean = false,
    @Json(name = "order_marked_paid") var orderMarkedAsPaid: Boolean = false,
    @Json(name = "order_marked_delivered") val orderMarkedAsDelivered: Boolean = false,
    @Json(name = "price_offer_received") var priceOfferReceived: Boolean = false
)
