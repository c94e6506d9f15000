package checkout.di

/**
 * The device's web user agent, which card payments send to the payment provider (for its 3-D Secure page).
 */
data class AdyenWebUserAgent(val userAgent: String)
