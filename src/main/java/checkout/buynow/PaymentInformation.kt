/*
 * Immutable snapshot of an order's article, seller, price, payment flags and chosen payment method
 * item, as built by PayOrderPaymentStepInteractor.fetchOrderInformation for the payment step.
 */
package checkout.buynow

import ch.ricardo.checkout.completion.ui.paymentmethod.PaymentMethodItem
import money2.Currency as Money

data class PaymentInformation(
    val orderId: String,
    val legacyOrderId: String,
    val sellerId: String,
    val price: Money,
    val paidOrder: Boolean,
    val articleId: String,
    val articleTitle: String,
    val articleImage: String?,
    val existingOrder: Boolean,
    val torlazoPayment: Boolean,
    val paymentMethod: PaymentMethodItem,
    val deltaRevenue: Money?
)
