/*
 * Declares checkout order operations: order details, fetched or stored, come wrapped in Result2,
 * seller contact returns a bare response, and marking as paid returns nothing.
 */
package app.checkout.order

import ch.ricardo.checkout.common.data.order.OrderDetailsResponse
import ch.ricardo.data.models.response.user.SellerContactDetailsResponse
import app.common2.Result2

interface OrderRepository {

    suspend fun fetchOrderDetails(orderId: String): Result2<OrderDetailsResponse>

    suspend fun fetchSellerContactDetails(orderId: String): SellerContactDetailsResponse

    suspend fun getStoredOrderDetails(orderId: String): Result2<OrderDetailsResponse>

    suspend fun markAsPaidWithBank(orderId: String)
}
