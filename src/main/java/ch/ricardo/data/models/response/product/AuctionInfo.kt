/*
 * Auction state for an article, read from snake_case JSON keys. Only articleId and bidsCount are
 * non-nullable, so the other four properties may be absent or null in the response.
 */
package ch.ricardo.data.models.response.product

import ch.ricardo.shared.data.models.response.bid.Bid
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.math.BigDecimal

@JsonClass(generateAdapter = true)
data class AuctionInfo(
	@Json(name = "article_id")
	val articleId: String,
	@Json(name = "bid_price")
	val bidPrice: BigDecimal?,
	@Json(name = "bids_count")
	val bidsCount: Int,
	@Json(name = "end_date")
	val endDate: String?,
	@Json(name = "last_bids")
	val lastBids: List<Bid>?,
	@Json(name = "user_last_bid")
	val userLastBid: Bid?,
)
