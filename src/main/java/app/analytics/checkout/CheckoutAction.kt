package app.analytics.checkout

import app.analytics5.NamedItem

/**
 * The action the checkout's events report.
 */
internal sealed class CheckoutAction(override val name: String) : NamedItem {
    data object Checkout : CheckoutAction("Checkout")
}
