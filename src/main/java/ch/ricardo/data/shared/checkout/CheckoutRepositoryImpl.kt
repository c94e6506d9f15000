/*
 * Builds and sends orders to the API and reads a per-user payment flag. createOrder turns an
 * optional ShippingOption into a request DeliveryOption, puts it in a CreateOrderRequest with the
 * buyer, offer and address, and sends it inside ApiErrorWrapper.wrapApiError. isTorlazoPayment
 * calls the API directly and returns only the response's data field.
 */
package ch.ricardo.data.shared.checkout

import api.ApiService
import ch.ricardo.data.api.util.ApiErrorWrapper
import ch.ricardo.data.models.ShippingOption
import ch.ricardo.data.models.request.address.ShippingAddress
import ch.ricardo.data.models.request.checkout.CreateOrderRequest
import ch.ricardo.data.models.request.checkout.DeliveryOption
import ch.ricardo.data.models.response.checkout.Order
import orders.CheckoutRepository
import java.math.BigDecimal

class CheckoutRepositoryImpl(private val apiService: ApiService) :
    CheckoutRepository {

    override suspend fun createOrder(
        authToken: String,
        userId: String,
        offerId: String,
        price: BigDecimal,
        quantity: Int,
        shippingOption: ShippingOption?,
        shippingAddress: ShippingAddress
    ): Order {

        return ApiErrorWrapper.wrapApiError {
            // With no shipping option, the request carries a null delivery option (its cost in cents).
            val deliveryOption = shippingOption?.let {
                // Truncates the cost to whole cents, so 7.50 gives 750 and 7.505 gives 750. A null
                // packageId or label is sent as an empty string instead.
                DeliveryOption(
                    methodId = shippingOption.methodId.toString(),
                    cost = shippingOption.cost.movePointRight(2).toInt(),
                    isCumulativeShipping = shippingOption.isCumulativeShipping,
                    packageId = shippingOption.packageId?.toString() ?: "",
                    label = shippingOption.label ?: ""
                )
            }
            // The created Order from this call is the value of the wrapper block, which
            // createOrder returns.
            apiService.createOrder(
                bearerToken = authToken,
                request = CreateOrderRequest(
                    userId = userId,
                    offerId = offerId,
                    quantity = quantity,
                    price = price,
                    deliveryOption = deliveryOption,
                    shippingAddress = shippingAddress
                )
            )
        }
    }

    override suspend fun isTorlazoPayment(
        authToken: String,
        userId: String
    ): Boolean {
        // This call is not inside ApiErrorWrapper, so any error from the API reaches the caller
        // unwrapped.
        return apiService.isTorlazoPayment(
            bearerToken = authToken,
            userId = userId
        ).data
    }
}
