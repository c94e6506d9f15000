/*
 * Renders payment completion for a redirect return, wiring its home and order callbacks to the
 * CheckoutOutActions navigator; the redirect id serves as both screen identifier and order id.
 */
package ch.ricardo.checkout

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import checkout.completion.AdyenDeeplinkData
import completion.renderPaymentCompletion
import checkoutflow.CheckoutOutActions

@Composable
fun AdyenRedirectRouteContent(
    redirect: CheckoutOutFinishPaymentArgs.AdyenRedirect,
    navigator: CheckoutOutActions,
    navController: NavHostController,
) {
    // Deeplink data is built only when payinId and redirectResult are both non-empty; if either is
    // empty, completion renders with null data.
    val deeplinkData = if (redirect.payinId.isNotEmpty() && redirect.redirectResult.isNotEmpty()) {
        AdyenDeeplinkData(
            orderId = redirect.id,
            payinId = redirect.payinId,
            redirectResult = redirect.redirectResult
        )
    } else {
        null
    }

    renderPaymentCompletion(
        identifier = redirect.id,
        isCheckoutAdyenRedirectFlow = true,
        backToHomeCallback = { navigator.openHome() },
        data = deeplinkData,
        goToOrderCallback = { navigator.openManagePurchase(orderId = redirect.id) },
    )
}
