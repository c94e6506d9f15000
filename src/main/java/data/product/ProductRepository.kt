package data.product

import ch.ricardo.shared.data.models.response.product.AuctionInfo
import ch.ricardo.shared.data.models.response.product.Product
import money2.Currency as Money

/**
 * An article's detail and auction state from the listings service (ProductRepositoryImpl).
 */
interface ProductRepository {
    /**
     * Fetches the article, with its secured transaction fees, and keeps it as the stored product.
     */
    suspend fun fetchProduct(articleId: String, priceOfferId: String?): Product

    suspend fun fetchAuctionInfo(articleId: String, securedTransactionMaxPrice: Money?): AuctionInfo

    /**
     * The stored product when it is this article, else a fresh fetch.
     */
    suspend fun getStoredProduct(articleId: String, priceOfferId: String?): Product
}
