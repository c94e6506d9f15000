/*
 * Listener that discards every order detail navigation event it receives.
 */
package ui.details

internal class NoOpNavigationHandler : OrderActionListener {
    override fun onAction(navigation: OrderDetailNavigationEvent) {
    }
}
