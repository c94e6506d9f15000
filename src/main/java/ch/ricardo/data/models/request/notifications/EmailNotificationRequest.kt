/*
 * Models the full set of email notification preferences for JSON: one Int and twenty-one Boolean
 * switches, all required, with no defaults. Properties without @Json keep their camelCase Kotlin
 * names as keys, while the six annotated ones use snake_case keys, so the wire format mixes both
 * styles.
 */
package ch.ricardo.data.models.request.notifications

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * With generateAdapter = true, Moshi looks up an adapter named
 * EmailNotificationRequestJsonAdapter, whose key strings are written out by hand, so any key
 * renamed here must also be changed in that adapter's options and toJson.
 */
@JsonClass(generateAdapter = true)
data class EmailNotificationRequest(
    val watchlistReminder: Boolean,
    val watchlistReminderTime: Int,
    val generalNewsletter: Boolean,
    val generalRatingReceived: Boolean,
    val buyerOverbid: Boolean,
    val buyerAuctionLost: Boolean,
    @Json(name = "buyer_article_ending_24h") val buyerArticleEnding: Boolean,
    val buyerAutomaticBid: Boolean,
    val sellerArticlePublished: Boolean,
    val sellerArticleFirstBid: Boolean,
    val sellerArticleNewBid: Boolean,
    @Json(name = "seller_article_ended_sold") val sellerArticleSold: Boolean,
    @Json(name = "seller_article_ended_not_sold") val sellerArticleNotSold: Boolean,
    val sellerArticleAutoRelisted: Boolean,
    val sellerClassifiedEnded: Boolean,
    val sellerReactivationReminder: Boolean,
    @Json(name = "seller_order_marked_paid") val sellerOrderMarkedAsPaid: Boolean,
    @Json(name = "buyer_order_marked_shipped") val buyerOrderShipped: Boolean,
    @Json(name = "buyer_seller_order_marked_delivered") val orderDelivered: Boolean,
    val priceReduction: Boolean,
    val secondChance: Boolean,
    val priceOffer: Boolean
)
