/*
 * Describes one article's auction state decoded from snake_case JSON keys. Only articleId,
 * bidsCount and status are non-null, and every other field may be null. bidPrice carries a
 * CurrencyFormat qualifier set to francs, so Moshi picks its adapter by that annotation and not by
 * the Money type alone.
 */
package ch.ricardo.shared.data.models.response.product

import ch.ricardo.shared.api.util.adapters.CurrencyFormat
import ch.ricardo.shared.data.models.response.bid.Bid
import ch.ricardo.shared.data.models.response.payment.SecuredTransactionFeeResponse
import app.mapper.ArticleStatus
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import money2.Currency as Money
import money.AmountUnit

@JsonClass(generateAdapter = true)
data class AuctionInfo(
    @Json(name = "article_id") val articleId: String,
    @Json(name = "bid_price") @CurrencyFormat(format = AmountUnit.FRANCS) val bidPrice: Money?,
    @Json(name = "bids_count") val bidsCount: Int,
    @Json(name = "end_date") val endDate: String?,
    @Json(name = "last_bids") val lastBids: List<Bid>?,
    @Json(name = "user_last_bid") val userLastBid: Bid?,
    @Json(name = "order_status") val orderStatus: OrderStatus?,
    val status: ArticleStatus,
    @Json(name = "next_bid_secured_transaction_fee") val securedTransactionMaxPrice: SecuredTransactionFeeResponse?
)
