/*
 * Retrofit endpoint that fetches the delivery options, sending the caller's token in the
 * Authorization header.
 */
package delivery

import ch.ricardo.lanberel.steps.delivery.data.DeliveryOptionResponse
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header

interface DeliveryApi {

    @GET("delivery-options")
    suspend fun fetchDeliveryOptions(
        @Header("Authorization") authToken: String
    ): Response<List<DeliveryOptionResponse>>

}
