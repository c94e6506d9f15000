/*
 * Supplies the buy-now payment step for an order that already exists. getPaymentStepData wraps the
 * completion state in PayOrderPaymentStepDataFlow, which reads both repositories back through this
 * instance and calls onPaymentOptionSelected to preselect. fetchOrderInformation combines the
 * selected payment method with the stored order details into PaymentInformation, so a selection
 * must be made before it can succeed.
 */
package checkout.buynow

import app.analytics.checkout.AnalyticsTracker
import app.checkout.order.OrderRepository
import app.checkout.order.PaymentMethod as PaymentMethod2
import app.common2.Result2
import app.user.UserSession
import checkout.completion.payment.CompletionInteractor
import ch.ricardo.checkout.completion.ui.paymentmethod.toPaymentMethodItem
import app.common2.BaseInteractor
import kotlinx.coroutines.flow.Flow
import orders.CheckoutRepository

/**
 * orderRepository and completionRepository are public because PayOrderPaymentStepDataFlow reads them
 * through this instance.
 */
class PayOrderPaymentStepInteractor(
    checkoutRepository: CheckoutRepository,
    val orderRepository: OrderRepository,
    val completionRepository: CompletionInteractor,
    private val payOrderCheckoutAnalytics: AnalyticsTracker,
    userSessionManager: UserSession
) : BaseInteractor(userSessionManager, checkoutRepository, completionRepository),
    BuyNowPaymentStepInteractor {

    /**
     * Returns a cold flow: nothing is loaded until it is collected, and each collection repeats
     * the order lookup for every completion state emission.
     */
    override fun getPaymentStepData(orderId: String): Flow<Result2<PaymentStepData>> =
        PayOrderPaymentStepDataFlow(
            completionRepository.getCompletionState(),
            this,
            orderId
        )

    override suspend fun fetchOrderInformation(orderId: String): Result2<PaymentInformation> {
        // Without a selected method this fails with NoPaymentOptionSelected before any order
        // lookup.
        val paymentMethod = completionRepository.getCompletionState().value.selectedPaymentMethod
            ?: return Result2.Error(PaymentOptionSelection.NoPaymentOptionSelected)

        // Repository errors are returned as they are.
        return when (val result = orderRepository.getStoredOrderDetails(orderId)) {
            is Result2.Error -> result
            is Result2.Success -> {
                val sellerId = result.data.sellerId
                val article = result.data.article
                val isTorlazoPayment = checkTorlazoPayment(orderId)
                val paymentMethodItem = paymentMethod.toPaymentMethodItem()

                // existingOrder is always true here, and legacyOrderId and deltaRevenue are fixed
                // values, while the price, paid flag and article fields come from the stored
                // order.
                Result2.Success(
                    PaymentInformation(
                        orderId = orderId,
                        legacyOrderId = "",
                        sellerId = sellerId,
                        price = article.totalPrice,
                        paidOrder = result.data.paid,
                        articleId = article.id,
                        articleTitle = article.title,
                        articleImage = article.imageUrl,
                        existingOrder = true,
                        torlazoPayment = isTorlazoPayment,
                        paymentMethod = paymentMethodItem,
                        deltaRevenue = null
                    )
                )
            }
        }
    }

    override suspend fun onPaymentOptionSelected(paymentMethod: PaymentMethod2) {
        // Analytics are flushed before the method is stored; this also runs when the data flow
        // preselects the first option.
        payOrderCheckoutAnalytics.flush()
        completionRepository.setPaymentMethod(paymentMethod)
    }
}
