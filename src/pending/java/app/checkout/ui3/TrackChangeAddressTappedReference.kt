/*
 * Wraps CompletionViewModel.trackChangeAddressTapped as a no-argument function value for the
 * pager.
 */
package app.checkout.ui3

import kotlin.Unit

class TrackChangeAddressTappedReference(private val viewModel: CompletionViewModel) :
    () -> Unit {
    override fun invoke() {
        viewModel.trackChangeAddressTapped()
    }
}
