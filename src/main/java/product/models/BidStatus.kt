package product.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A bid's state, under the wire names the app's AuctionBidStatus reads.
 */
@Serializable
enum class BidStatus {
    @SerialName("winning") WINNING,
    @SerialName("outbid") LOSING,
    @SerialName("past") PAST,
    @SerialName("cancelled") CANCELLED,
    @SerialName("validating") VALIDATING,
}
