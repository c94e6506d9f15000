/*
 * Carries price-offer settings: an optional minimum price and whether price offers can be
 * received.
 */
package product.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import money.DecimalMoneySerializer
import money.Money

/**
 * The minimum price uses the decimal serializer rather than PriceOffer's cents one. A missing
 * availability flag decodes as false.
 */
@Serializable
@SerialName("example.mobilesharedkmp.network.frontendmobileapi.product.models.PriceOfferProperties")
data class PriceOfferProperties(
    @Serializable(with = DecimalMoneySerializer::class)
    @SerialName("minimum_price") val minPrice: Money?,
    @SerialName("can_receive_price_offers") val priceOfferAvailable: Boolean = false
)
