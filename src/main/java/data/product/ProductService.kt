/*
 * Declares Retrofit GET endpoints for a full listing, a simple auction view and similar listings,
 * each returning a Response so callers see both status and body.
 */
package data.product

import ch.ricardo.shared.data.models.response.product.AuctionInfo
import ch.ricardo.shared.data.models.response.product.Product
import ch.ricardo.shared.data.models.response.product.SimilarArticles
import java.math.BigDecimal
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.Path
import retrofit2.http.Query

interface ProductService {

    /**
     * The API version is passed per call here, unlike getAuctionInfo whose version is fixed.
     */
    @GET("listings/{id}")
    suspend fun getProduct(
        @Header("R-Api-Version") apiVersion: String?,
        @Header("Authorization") authToken: String?,
        @Path("id") articleId: String,
        @Query("price_offer_id") priceOfferId: String?,
    ): Response<Product>


    /**
     * These static headers apply to this endpoint only.
     */
    @Headers(
        "R-Api-Version: 2020-07-14",
        "X-Money-Guard: Money-Guard-Enabled",
    )
    @GET("listings/{id}/simple")
    suspend fun getAuctionInfo(
        @Header("Authorization") authToken: String?,
        @Path("id") articleId: String,
        @Query("torvotor_max_price") securedTransactionMaxPrice: BigDecimal?,
    ): Response<AuctionInfo>

    /**
     * count sets how many similar listings are requested, alongside a client id header.
     */
    @GET("listings/{article_id}/similar")
    suspend fun getSimilarArticles(
        @Header("Authorization") authToken: String?,
        @Header("R-Client-Unique-Id") clientUniqueId: String,
        @Path("article_id") articleId: String,
        @Query("count") count: Int,
    ): Response<SimilarArticles>
}
