/*
 * Loads a listing, adds secured transaction fees for its bid and buy-now prices, and caches it.
 * fetchProduct runs both fee calculations concurrently in one coroutine scope and stores the
 * enriched copy; getStoredProduct reads that single-product cache first and falls back to
 * fetchProduct.
 */
package data.product

import app.apierror.ErrorHandlerRegistry.wrapApiCall
import app.pricing.PricingUseCase
import app.product.cache.ProductCache
import app.user.UserSession
import ch.ricardo.shared.data.models.response.payment.DiscountDetails
import ch.ricardo.shared.data.models.response.payment.SecuredTransactionFeeResponse
import ch.ricardo.shared.data.models.response.product.AuctionInfo
import ch.ricardo.shared.data.models.response.product.Product
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import money2.Currency as Money
import money2.toCurrency
import money2.toMoney as toQiMoney

class ProductRepositoryImpl(
    private val userSessionManager: UserSession,
    private val productService: ProductService,
    private val localProductDataSource: ProductCache,
    private val pricingInteractor: PricingUseCase,
) : ProductRepository {

    override suspend fun fetchProduct(articleId: String, priceOfferId: String?): Product {
        val token = userSessionManager.getAccessToken()

        // The fixed first argument goes out as the R-Api-Version header.
        val product = wrapApiCall {
            productService.getProduct(
                "2024-08-05",
                token,
                articleId,
                priceOfferId,
            )
        }
        val bidPrice = product.bidPrice
        val buyNowPrice = product.buyNowPrice
        // Both secured transaction fees are calculated concurrently
        val productWithFee = coroutineScope {
            val auctionJob = async {
                val eligibility = product.torvoTorEligibility
                // A missing maxPrice defaults to zero, so with maxPrice null a bid of 5.00 fails
                // the check and no auction fee is computed.
                if (eligibility.isAuctionEligible && bidPrice != null && bidPrice <= (eligibility.maxPrice ?: Money.ZERO)) {
                    // getOrNull turns a failed calculation into a null fee instead of an
                    // exception.
                    pricingInteractor.calculatePrice(bidPrice.toQiMoney()).getOrNull()
                } else {
                    null
                }
            }
            val buyNowJob = async {
                if (product.torvoTorEligibility.isBuyNowEligible && buyNowPrice != null) {
                    pricingInteractor.calculatePrice(buyNowPrice.toQiMoney()).getOrNull()
                } else {
                    null
                }
            }
            // awaitAll keeps argument order, so index 0 is the auction fee and 1 the buy-now fee;
            // if either job throws, the scope cancels the other and rethrows.
            val fees = awaitAll(auctionJob, buyNowJob)
            val auctionFee = fees[0]
            val buyNowFee = fees[1]
            // A null fee leaves the matching field null, whether from ineligibility or a failed
            // calculation.
            product.copy(
                nextBidSecuredTransactionFee = auctionFee?.let {
                    SecuredTransactionFeeResponse(
                        securedTransactionFee = it.securedTransactionFee.toCurrency(),
                        feeBeforeDiscount = it.feeBeforeDiscount.toCurrency(),
                        discountApplied = DiscountDetails(it.discountApplied.discountPerTenThousand),
                    )
                },
                securedTransactionFee = buyNowFee?.let {
                    SecuredTransactionFeeResponse(
                        securedTransactionFee = it.securedTransactionFee.toCurrency(),
                        feeBeforeDiscount = it.feeBeforeDiscount.toCurrency(),
                        discountApplied = DiscountDetails(it.discountApplied.discountPerTenThousand),
                    )
                },
                securedTransactionMaxPrice = product.torvoTorEligibility.maxPrice,
            )
        }
        // Stored after enrichment so cache hits carry the fees.
        localProductDataSource.storeProduct(productWithFee)
        return productWithFee
    }

    override suspend fun fetchAuctionInfo(articleId: String, securedTransactionMaxPrice: Money?): AuctionInfo {
        val token = userSessionManager.getAccessToken()

        return wrapApiCall {
            // The max price is sent as its cents value, and a null max price leaves the query
            // parameter out.
            productService.getAuctionInfo(
                /* authToken = */ token,
                /* articleId = */ articleId,
                /* securedTransactionMaxPrice = */ securedTransactionMaxPrice?.cents,
            )
        }
    }

    /**
     * The cache holds one product with no key; it is reused only when its articleId matches,
     * otherwise a fresh fetch also replaces it.
     */
    override suspend fun getStoredProduct(articleId: String, priceOfferId: String?): Product {
        return localProductDataSource.getProduct()?.takeIf { it.articleId == articleId } ?: fetchProduct(articleId, priceOfferId)
    }
}
