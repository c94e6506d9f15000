package product.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A price offer's state, under the wire names the app's OfferDecision reads.
 */
@Serializable
enum class PriceOfferStatus {
    @SerialName("pending") PENDING,
    @SerialName("accepted") ACCEPTED,
    @SerialName("rejected") REJECTED,
}
