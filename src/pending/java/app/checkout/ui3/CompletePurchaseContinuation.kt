/*
 * Suspending purchase step: the button goes into loading, and the strategy's result becomes
 * NavigateToPayment on success, Retry or Dismiss for the two payment-option errors, or else goes
 * to handleError.
 */
package app.checkout.ui3

import checkout.buynow.PaymentOptionMarker
import checkout.buynow.PaymentOptionMarkerAlt
import app.common2.Result2

class CompletePurchaseContinuation(
    val viewModel: CompletionViewModel,
) {
    suspend fun invokeSuspend() {
        viewModel.updateLoading(true)
        when (val invoke = viewModel.checkoutStrategy.completePurchase()) {
            is Result2.Success -> {
                viewModel.setNavigation(CompletionNavigation.NavigateToPayment(invoke.value))
            }

            is Result2.Error -> when (val error = invoke.error) {
                is PaymentOptionMarker -> viewModel.setNavigation(CompletionNavigation.Retry())
                is PaymentOptionMarkerAlt -> viewModel.setNavigation(CompletionNavigation.Dismiss())
                else -> viewModel.handleError(error)
            }
        }
        // Runs after every branch, including handleError, so copyEnabled is applied even after
        // emitState disabled the button.
        viewModel.updateLoading(false)
    }

}
