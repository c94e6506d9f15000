package ch.ricardo.data.shared.checkout

import api.ApiService
import ch.ricardo.data.api.util.ApiErrorWrapper
import ch.ricardo.data.models.ShippingOption
import ch.ricardo.data.models.request.address.ShippingAddress
import ch.ricardo.data.models.request.checkout.CreateOrderRequest
import ch.ricardo.data.models.request.checkout.DeliveryOption
import ch.ricardo.data.models.response.checkout.Order
import orders.CheckoutRepository
import pricing.PriceConverter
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

        // Errors from price conversion and from the request both pass through wrapApiError.
        return ApiErrorWrapper.wrapApiError {
            val priceInCents = PriceConverter.toCents(price)
            // With no shipping option, the request carries a null delivery option. A missing
            // deliveryTime or name is sent as an empty string, while a missing price stays null.
            val deliveryOption = shippingOption?.let {
                DeliveryOption(
                    id = shippingOption.id.toString(),
                    price = shippingOption.price?.let { PriceConverter.toCents(it).toInt() },
                    deliveryType = shippingOption.deliveryType,
                    deliveryTime = shippingOption.deliveryTime?.toString() ?: "",
                    name = shippingOption.name ?: ""
                )
            }
            apiService.createOrder(
                bearerToken = authToken,
                request = CreateOrderRequest(
                    buyerId = userId,
                    offerId = offerId,
                    quantity = quantity,
                    offerPriceInCents = priceInCents,
                    selectedDeliveryOption = deliveryOption,
                    shippingAddress = shippingAddress
                )
            )
        }
    }

    /**
     * Unlike createOrder, this call is not wrapped in wrapApiError, so API errors reach the caller
     * as thrown.
     */
    override suspend fun isTorlazoPayment(
        authToken: String,
        userId: String
    ): Boolean {
        return apiService.isTorlazoPayment(
            bearerToken = authToken,
            userId = userId
        ).data
    }
}
