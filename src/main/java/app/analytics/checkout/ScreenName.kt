/*
 * Names the checkout screens as NamedScreen singletons; these names use spaces, unlike the
 * underscored event names.
 */
package app.analytics.checkout

import app.analytics5.NamedScreen

internal sealed class ScreenName(
    override val name: String
) : NamedScreen {
    object CheckoutScreen : ScreenName("Checkout")
    object CheckoutSuccessScreen : ScreenName("Checkout Success")
    object EditAddressScreen : ScreenName("Edit Address")
    object ChangePaymentMethodScreen : ScreenName("Change Payment Method")
}
