/*
 * Holds the buyer's email notification switches and the saved-article reminder delay, each mapped
 * to the JSON key given by @Json. Every property has a default, so an object with missing keys
 * still builds, with all switches off and a 14400-second delay. The properties are var and can be
 * changed after parsing.
 */
package ch.ricardo.data.models.response.notifications

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BuyerEmailPreferences(
        @Json(name = "overbid")
        var outbid: Boolean = false,

        @Json(name = "auction_lost")
        var auctionLost: Boolean = false,

        @Json(name = "auction_ending_24h")
        var auctionEndingSoon: Boolean = false,

        @Json(name = "automatic_bid_placed")
        var automaticBidPlaced: Boolean = false,

        @Json(name = "saved_articles_reminder")
        var savedArticlesReminder: Boolean = false,

        @Json(name = "saved_articles_reminder_time")
        var savedArticlesReminderTimeInSeconds: Int = 60 * 60 * 4,
        // 14400, 4 hours

        @Json(name = "order_marked_shipped")
        var orderMarkedAsShipped: Boolean = false,

        @Json(name = "price_reduction")
        var priceReduction: Boolean = false,

        @Json(name = "second_chance")
        var secondChance: Boolean = false
)
