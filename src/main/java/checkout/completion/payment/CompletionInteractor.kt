/*
 * Declares what the completion screen drives: a StateFlow of CompletionDataModel to observe, and
 * suspend calls that load payment options, set quantity, payment method and delivery method, and
 * submit the order. The loaders and setters report their outcome as Result2<Unit>, while
 * submitOrder carries the CreateOrderResponse.
 */
package checkout.completion.payment

import app.checkout.order.PaymentMethod
import app.common2.Result2
import ch.ricardo.checkout.completion.data.network.CreateOrderResponse
import ch.ricardo.shared.data.models.LegacyShippingOption
import ch.ricardo.shared.data.models.request.address.ShippingAddress
import kotlinx.coroutines.flow.StateFlow
import money2.Currency as Money

interface CompletionInteractor {
    fun getCompletionState(): StateFlow<CompletionDataModel>
    suspend fun loadPaymentOptions(articleId: String, itemPrice: Money): Result2<Unit>

    suspend fun observeCompletion(articleId: String, itemPrice: Money): Result2<Unit>

    suspend fun setQuantity(quantity: Int): Result2<Unit>
    suspend fun setPaymentMethod(paymentMethod: PaymentMethod): Result2<Unit>
    /**
     * Address and delivery option are nullable here, matching
     * CompletionRemoteDataSource.createOrder.
     */
    suspend fun submitOrder(
        articleId: String,
        itemPrice: Money,
        shippingAddress: ShippingAddress?,
        deliveryOption: LegacyShippingOption?,
    ): Result2<CreateOrderResponse>

    suspend fun setDeliveryMethod(
        label: String,
        isCumulative: Boolean,
        shippingAmount: Money,
    ): Result2<Unit>
}
