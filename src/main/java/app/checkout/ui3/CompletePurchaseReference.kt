/*
 * Wraps CompletionViewModel.completePurchase as a no-argument function value for callbacks.
 */
package app.checkout.ui3

import kotlin.Unit

class CompletePurchaseReference(private val viewModel: CompletionViewModel) :
    () -> Unit {
    override fun invoke() {
        viewModel.completePurchase()
    }
}
