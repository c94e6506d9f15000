/*
 * Actions the completion screen reacts to: payment success with the amount paid, opening a URL, or
 * an Adyen redirect.
 */
package checkout.completion

import com.adyen.checkout.components.core.action.RedirectAction

sealed interface TorvoTorEvent {
    data class NavigateToPaymentSuccess(val totalAmountPaid: String) : TorvoTorEvent

    data class OpenBrowser(val url: String) : TorvoTorEvent

    data class OpenAdyenRedirectComponent(val redirectAction: RedirectAction) : TorvoTorEvent
}
