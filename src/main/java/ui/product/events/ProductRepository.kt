package ui.product.events

import ch.ricardo.shared.data.models.LegacyShippingOption
import ch.ricardo.shared.data.models.response.product.AuctionInfo
import ch.ricardo.shared.data.models.response.product.Product
import ch.ricardo.ui.product.ShippingOptions
import money2.Currency as Money

/**
 * getAuctionInfo returns a nullable result. buildState is the only member that does
 * not suspend.
 */
interface ProductRepository {
    /**
     * articleTitle may be null.
     */
    suspend fun fetchProduct(
        articleId: String,
        articleTitle: String?,
    ): Product

    suspend fun getAuctionInfo(
        articleId: String,
        bidPrice: Money?,
    ): AuctionInfo?

    fun buildState(
        shippingInformation: ShippingInformation,
        offerStatus: OfferStatus,
    ): ShippingOptions

    suspend fun containsPickupShipping(shippingOptions: List<LegacyShippingOption>): Boolean
}
