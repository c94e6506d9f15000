/*
 * Mirrors the view model's button state onto the dialog's loading button, setting its text to each
 * title resolved against the dialog's context.
 */
package app.bidding

import app.binding.DeliveryBinding
import ch.ricardo.ui.product.bid.BidDialog
import ch.ricardo.shared.ui.model.resolveText
import kotlinx.coroutines.flow.collectLatest

class BidDialogSetupViewsCoroutine(
    private val dialog: BidDialog,
    private val binding: DeliveryBinding,
) {
    suspend fun run() {
        // ctaButtonState is a StateFlow, which never completes, so run suspends until its caller
        // is cancelled.
        dialog.viewModel.ctaButtonState.collectLatest { buttonState ->
            binding.loadingButton.setButtonText(buttonState.title.resolveText(dialog.requireContext()))
        }
    }
}
