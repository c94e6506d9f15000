/*
 * Tracks a mark-as-paid analytics event for the passed order id.
 */
package checkout.payment.description

suspend fun DescriptionPaymentViewModel.markOrderAsPaid(orderId: String) {
    paymentCheckoutAnalytics.trackMarkAsPaid(orderId)
}
