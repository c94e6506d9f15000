/*
 * Navigation events that run at most once: runOnce executes the action only while handled is
 * false, and NoOp never runs it.
 */
package app.checkout.ui3

import checkout.buynow.PaymentInformation

sealed class CompletionNavigation {

    var handled = false

    open fun runOnce(action: () -> Unit) {
        // handled flips only after the action returns, so an action that throws stays runnable.
        if (handled.not()) {
            action()
            handled = true
        }
    }

    object NoOp : CompletionNavigation() {
        override fun runOnce(action: () -> Unit) {
        }
    }

    data class NavigateToPayment(
        val paymentInformation: PaymentInformation,
    ) : CompletionNavigation()

    class Dismiss : CompletionNavigation()

    class Retry : CompletionNavigation()
}
