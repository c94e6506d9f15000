package ui.product.events

import ch.ricardo.shared.data.models.LegacyShippingOption
import ch.ricardo.shared.data.models.response.product.AuctionInfo
import ch.ricardo.shared.data.models.response.product.Product
import ch.ricardo.ui.product.ShippingOptions
import money2.Currency as Money

/**
 * getProduct and getAuctionInfo return nullable results. buildState is the only member that does
 * not suspend.
 */
interface ProductRepository {
    /**
     * A null result must be handled by callers. articleTitle may also be null.
     */
    suspend fun getProduct(
        articleId: String,
        articleTitle: String?,
    ): Product?

    suspend fun getAuctionInfo(
        articleId: String,
        bidPrice: Money?,
    ): AuctionInfo?

    fun buildState(
        sellerId: ShippingInformation,
        articleTitle: androidx.datastore.preferences.protobuf.g_2,
    ): ShippingOptions

    suspend fun isShippingAvailable(shippingOptions: List<LegacyShippingOption>): Boolean
}
