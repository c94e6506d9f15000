/*
 * Holds the buyer's push notification switches and the saved-article reminder delay, each bound to
 * its JSON key through @Json. All switches default to off and the delay to 14400 seconds, so a
 * JSON object missing any of these keys still yields a complete object. The properties are var and
 * can be changed after parsing.
 */
package ch.ricardo.data.models.response.notifications

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BuyerPushPreferences(
        @Json(name = "saved_articles_reminder")
        var savedArticleReminder: Boolean = false,

        @Json(name = "saved_articles_reminder_time")
        var savedArticleReminderTimeInSeconds: Int = 60 * 60 * 4,
        // 14400, 4 hours

        @Json(name = "answer_received")
        var answerReceived: Boolean = false,

        @Json(name = "overbid")
        var outbid: Boolean = false,

        @Json(name = "item_won")
        var itemWon: Boolean = false,

        @Json(name = "save_search")
        var saveSearch: Boolean = false,

        @Json(name = "order_marked_shipped")
        var orderMarkedAsShipped: Boolean = false,

        @Json(name = "second_chance")
        var secondChance: Boolean = false,

        @Json(name = "price_reduction")
        var priceReduction: Boolean = false,
)
