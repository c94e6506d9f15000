package delivery3

import ch.ricardo.shared.data.models.LegacyShippingOption

/**
 * The delivery choice of a bid: every option the article offers, the one selected, and the seller's place (for
 * pickup). Written from BidViewModel's use.
 */
data class DeliveryMethodRequest(
    val allShippingOptions: List<LegacyShippingOption>,
    val selectedShippingOption: LegacyShippingOption,
    val zipCode: String,
    val city: String,
)
