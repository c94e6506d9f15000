/*
 * Declares the Retrofit endpoints for listing orders, one from the buyer's side and one from the
 * seller's. Both page with limit and offset, take optional filters and a required sort, and return
 * the raw Response, so callers can check the status before reading the ArticleServiceResponse
 * body. Retrofit leaves out any query value or header that is null.
 */
package app.buyerorders.api

import app.network.BaseApi
import ch.ricardo.myricardo.common.data.network.networkmodels.ArticleServiceResponse
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Query

interface OrdersApi : BaseApi {
      @GET("myricardo/buyer-orders")
      suspend fun fetchBuyerOrders(
            @Header("Authorization") authToken: String?,
            @Query("limit") limit: Int,
            @Query("offset") offset: Int,
            @Query("seller") seller: String?,
            @Query("search_sentence") searchSentence: String?,
            @Query("article") article: String?,
            @Query("order_status") status: String?,
            @Query("sort") sortingOrder: String
      ): Response<ArticleServiceResponse>

      /**
       * Same as the buyer call, except that the counterparty filter is sent as buyer instead of
       * seller.
       */
      @GET("myricardo/seller-orders")
      suspend fun fetchSellerOrders(
            @Header("Authorization") authToken: String?,
            @Query("limit") limit: Int,
            @Query("offset") offset: Int,
            @Query("buyer") buyer: String?,
            @Query("search_sentence") searchSentence: String?,
            @Query("article") article: String?,
            @Query("order_status") status: String?,
            @Query("sort") sortingOrder: String
      ): Response<ArticleServiceResponse>
}
