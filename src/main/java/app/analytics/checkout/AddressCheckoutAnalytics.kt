package app.analytics.checkout

/**
 * The checkout's start, as the address step reports it.
 */
interface AddressCheckoutAnalytics {
    fun trackCheckoutStarted()
}
