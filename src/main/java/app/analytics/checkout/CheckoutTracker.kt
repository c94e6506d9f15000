/*
 * Declares a checkout tracking contract: two suspending order-keyed calls and a synchronous flush.
 */
package app.analytics.checkout

interface CheckoutTracker {
    suspend fun confirmPayment(orderId: String)
    suspend fun trackPurchase(orderId: String)
    fun flush()
}
