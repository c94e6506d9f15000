/*
 * Pay-order navigation event; isEnabled simply returns shouldPopBackStackToHome's value.
 */
package app.main

data class NavigateToPayOrder(val orderId: String, val shouldPopBackStackToHome: Boolean) : BaseEvent() {
    override fun isEnabled(): Boolean = shouldPopBackStackToHome
}
