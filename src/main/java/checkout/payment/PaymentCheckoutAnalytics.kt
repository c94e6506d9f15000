/*
 * Declares suspending tracking calls for checkout-success actions, each keyed by an order id.
 */
package checkout.payment

interface PaymentCheckoutAnalytics {
  suspend fun trackContinueShopping(orderId: String)
  suspend fun trackPaymentSuccess(orderId: String)
  suspend fun trackMarkAsPaid(orderId: String)
}
