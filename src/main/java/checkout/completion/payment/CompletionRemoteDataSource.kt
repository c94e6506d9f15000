/*
 * Declares the network calls behind completion: fetching payment options for an article at a given
 * quantity and item price, and creating an order for an offer. CompletionRemoteDataSourceImpl
 * implements it over CompletionService.
 */
package checkout.completion.payment

import ch.ricardo.checkout.common.data.order.TransactionMethod
import ch.ricardo.checkout.completion.data.network.CreateOrderResponse
import ch.ricardo.checkout.completion.data.network.PaymentOptionsResponse
import ch.ricardo.shared.data.models.LegacyShippingOption
import ch.ricardo.shared.data.models.request.address.ShippingAddress
import money2.Currency as Money

interface CompletionRemoteDataSource {
    suspend fun getPaymentMethods(
        quantity: Int,
        articleId: String,
        itemPrice: Money,
    ): PaymentOptionsResponse

    suspend fun createOrder(
        offerId: String,
        offerPrice: Money,
        quantity: Int,
        transactionMethod: TransactionMethod?,
        deliveryOption: LegacyShippingOption?,
        shippingAddress: ShippingAddress?,
    ): CreateOrderResponse
}
