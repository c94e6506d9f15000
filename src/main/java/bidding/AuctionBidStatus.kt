package bidding

import com.squareup.moshi.Json

/**
 * The state of a bid in an auction (Bid.status): the leading bid, an outbid one, one of an ended auction, a cancelled
 * one, or one still being checked.
 */
enum class AuctionBidStatus {
    @Json(name = "winning") WINNING,
    @Json(name = "outbid") LOSING,
    @Json(name = "past") PAST,
    @Json(name = "cancelled") CANCELLED,
    @Json(name = "validating") VALIDATING,
}
