/*
 * Retrofit definitions for the user's own orders: each call sends the token as the Authorization
 * header, puts the order id into the path, and returns the raw Response for the caller to check.
 */
package app.checkout.order

import ch.ricardo.data.models.request.order.MarkAsPaidRequest
import ch.ricardo.checkout.common.data.order.OrderDetailsResponse
import ch.ricardo.data.models.response.user.SellerContactDetailsResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path

interface OrderService {

    @GET("users/self/orders/{order_id}/seller-contact")
    suspend fun getSellerContact(
        @Header("Authorization") authToken: String,
        @Path("order_id") orderId: String
    ): Response<SellerContactDetailsResponse>

    /**
     * Only this call pins the R-Api-Version header, so order details are requested in that API
     * version's shape.
     */
    @Headers("R-Api-Version: 2019-10-23")
    @GET("users/self/orders/{order_id}")
    suspend fun getOrderDetails(
        @Header("Authorization") authToken: String,
        @Path("order_id") orderId: String
    ): Response<OrderDetailsResponse>

    @POST("users/self/orders/{order_id}/mark-as-paid")
    suspend fun markAsPaid(
        @Header("Authorization") authToken: String,
        @Path("order_id") orderId: String,
        @Body requestBody: MarkAsPaidRequest
    ): Response<Unit>
}
