/*
 * Bundles article, seller and bid figures, including the user's highest bid, into one value that
 * the bid analytics event receives.
 */
package app.bidding

import app.article2.OfferType
import app.mapper.ArticleStatus
import money2.Currency as Money

data class BidAnalyticsData(
    val title: String,
    val condition: String,
    val sellerId: String,
    val articleId: String,
    val categoryId: String,
    val offerType: OfferType,
    val status: ArticleStatus,
    val bidsCount: Int,
    val lastBid: Money,
    val userMaxBid: Money
)
