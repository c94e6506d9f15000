package ch.ricardo.shared.data.models

import android.os.Parcelable
import app.article2.OfferType
import app.mapper.ArticleStatus
import kotlinx.parcelize.Parcelize

/**
 * BidAnalyticsDataParcel.kt. Data class representing analytics data related to bidding on an article.
 *
 * @param title Title of the article.
 * @param condition Condition of the article.
 * @param sellerId Identifier of the seller.
 * @param articleId Identifier of the article.
 * @param categoryId Identifier of the article's category.
 * @param offerType Type of offer related to the bid.
 * @param status Status of the article.
 * @param bidsCount Number of bids on the article.
 * @param lastBid Parcel of the last bid placed on the article.
 * @param userMaxBid Parcel of the user's maximum bid on the article.
 */
@Parcelize
data class BidAnalyticsDataParcel(
    val title: String,
    val condition: String,
    val sellerId: String,
    val articleId: String,
    val categoryId: String,
    val offerType: OfferType,
    val status: ArticleStatus,
    val bidsCount: Int,
    val lastBid: CurrencyParcel,
    val userMaxBid: CurrencyParcel,
) : Parcelable
