/*
 * Models a user's push notification switches together with a numeric user id for JSON. Every
 * property except overbid is mapped through @Json to a snake_case key such as user_id or item_won.
 */
package ch.ricardo.data.models.request.notifications

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PushNotificationRequest(
    @Json(name = "user_id")
    val userId: Long,
    val overbid: Boolean,
    @Json(name = "item_won")

    val itemWon: Boolean,
    @Json(name = "bid_received")
    val bidReceived: Boolean,
    @Json(name = "item_sold")
    val itemSold: Boolean,
    @Json(name = "question_asked")
    val questionAsked: Boolean,
    @Json(name = "answer_received")
    val answerReceived: Boolean,
    @Json(name = "save_search")
    val saveSearch: Boolean,
    @Json(name = "watchlist_reminder")
    val watchlistReminder: Boolean
)
