/*
 * Loads a product, or the auction info for an article, from the API service. Each request carries
 * the current session's auth token and runs inside ApiErrorWrapper.wrapCall, whose result is
 * returned to the caller.
 */
package ch.ricardo.data.product

import ch.ricardo.data.api.util.ApiErrorWrapper
import ch.ricardo.data.models.response.product.AuctionInfo
import ch.ricardo.data.models.response.product.Product
import d3.ProductRepository
import api.ApiService
import session.UserSessionManager

class ProductRepositoryImpl(
    private val userSessionManager: UserSessionManager,
    private val apiService: ApiService
) : ProductRepository {

    override suspend fun fetchProduct(articleId: String, priceOfferId: String): Product {
        // The token is read before the wrapped call, so anything getAuthToken throws propagates
        // without passing through ApiErrorWrapper.
        val authToken = userSessionManager.getAuthToken()
        return ApiErrorWrapper.wrapCall {
            apiService.getProduct(authToken, articleId, priceOfferId)
        }
    }

    override suspend fun fetchAuctionInfo(articleId: String): AuctionInfo {
        val authToken = userSessionManager.getAuthToken()
        return ApiErrorWrapper.wrapCall {
            apiService.getAuctionInfo(authToken, articleId)
        }
    }
}
