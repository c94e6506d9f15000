package orders

import ch.ricardo.data.models.ShippingOption
import ch.ricardo.data.models.request.address.ShippingAddress
import ch.ricardo.data.models.response.checkout.Order
import java.math.BigDecimal

/**
 * The checkout's user-level payment facts (written from its implementation: an order created the older way, and
 * whether the user pays bank transfers through the payment slip, which the payment steps' base interactor asks).
 */
interface CheckoutRepository {
    suspend fun createOrder(
        authToken: String,
        userId: String,
        offerId: String,
        price: BigDecimal,
        quantity: Int,
        shippingOption: ShippingOption?,
        shippingAddress: ShippingAddress
    ): Order

    suspend fun isTorlazoPayment(authToken: String, userId: String): Boolean
}
