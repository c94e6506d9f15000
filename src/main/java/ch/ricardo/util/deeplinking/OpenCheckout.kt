package ch.ricardo.util.deeplinking

import kotlinx.parcelize.Parcelize

/**
 * isEnabled is a getter and not a constructor property, so Parcelize never writes it.
 */
@Parcelize
data class OpenCheckout(
    val orderId: String,
    val shouldPopBackStackToHome: Boolean,
) : DeeplinkAction() {
    // Enabled only when the back stack should be popped to home.
    override val isEnabled: Boolean
        get() = shouldPopBackStackToHome
}
