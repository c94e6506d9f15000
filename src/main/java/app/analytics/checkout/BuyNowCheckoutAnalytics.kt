package app.analytics.checkout

import money2.Currency as Money

/**
 * The buy-now checkout's order events: the order created and completed, its revenue and whether it was paid by Torlazo.
 */
interface BuyNowCheckoutAnalytics {
    suspend fun trackOrderCreated(offerId: String, orderId: String)
    suspend fun trackOrderCompleted(orderId: String, legacyOrderId: String)
    fun trackRevenue(orderId: String, revenue: Money)
    fun trackTorlazoPayment(torlazoPayment: Boolean)
}
