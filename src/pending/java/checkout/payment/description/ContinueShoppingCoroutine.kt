/*
 * Records a continue-shopping analytics event for the view model's order id.
 */
package checkout.payment.description

suspend fun DescriptionPaymentViewModel.continueShopping() {
    paymentCheckoutAnalytics.trackContinueShopping(orderId)
}
