/*
 * Holds five seller push notification switches, each bound by @Json to a JSON key and defaulting
 * to false; the JSON key bid_received binds to the property bidRecieved.
 */
package ch.ricardo.data.models.response.notifications

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SellerPushPreferences(
    @Json(name = "bid_received") var bidRecieved: Boolean = false,
    @Json(name = "question_asked") var questionAsked: Boolean = false,
    @Json(name = "item_sold") var itemSold: Boolean = false,
    @Json(name = "order_marked_paid") var orderMarkedAsPaid: Boolean = false,
    @Json(name = "price_offer_received") var priceOfferReceived: Boolean = false
)
