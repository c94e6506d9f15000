/*
 * Downloads an order's shipping label as an unparsed body, with the order id placed in the path
 * and a non-null Authorization header required.
 */
package app.buyerorders.api

import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Path

interface ShippingLabelApi {

      @GET("logistics/orders/{order_id}/label")
      suspend fun fetchShippingLabel(
            @Header("Authorization") authToken: String,
            @Path("order_id") orderId: String
      ): Response<ResponseBody>
}
