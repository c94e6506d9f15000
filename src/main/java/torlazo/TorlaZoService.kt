/*
 * Declares a Retrofit GET for an order under users/self that sends the caller's Authorization
 * header and a fixed version header.
 */
package torlazo

import ch.ricardo.data.models.response.torlaZo.TorlazoResponse
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.Path

internal interface TorlaZoService {
    @Headers(
        "R-Api-Version: 2021-09-07"
    )
    @GET("users/self/orders/{order_id}/red-slip")
    suspend fun getTorlaZo(
        @Header("Authorization") authToken: String,
        @Path("order_id") orderId: String
    ): Response<TorlazoResponse>
}
