/*
 * Sends purchase tracking and then payment confirmation analytics, both keyed by the checkout
 * strategy id.
 */
package app.checkout.ui3

private val trackContinueToPaymentAction: suspend CompletionViewModel.() -> Unit = {
    uiAnalytics.apply {
        trackPurchase(checkoutStrategy.id())
        confirmPayment(checkoutStrategy.id())
    }
}
