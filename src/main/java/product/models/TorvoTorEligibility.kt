/*
 * Tells which selling modes an item qualifies for (buy-now, auction and price offer), plus an
 * optional price ceiling.
 */
package product.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import money.CentsMoneySerializer
import money.Money

@Serializable
@SerialName("com.example.mobilesharedkmp.network.frontendmobileapi.product.models.TorvoTorEligibility")
public data class TorvoTorEligibility(
    @SerialName("is_buynow_eligible") public val isBuyNowEligible: Boolean,
    @SerialName("is_auction_eligible") public val isAuctionEligible: Boolean,
    @SerialName("is_price_offer_eligible") public val isPriceOfferEligible: Boolean,
    @SerialName("max_price") @Serializable(with = CentsMoneySerializer::class) public val maxPrice: Money? = null
)
