/*
 * On a tap, switches the dialog's confirm button into its loading look and starts confirming the
 * bid. The confirm label is hidden and the progress indicator is tinted from the button's loading
 * state, then shown. confirmBid then runs on the dialog's view model, with failures routed to
 * handleBidError.
 */
package app.bidding

import android.content.res.ColorStateList
import android.view.View
import app.binding.DeliveryBinding
import app.common2.getThemeColor
import ch.ricardo.ui.product.bid.BidDialog
import com.qxl.Client.R
import ui.helpers.hide
import ui.helpers.show
import ui.states.InitialState
import ui.states.SecondaryState

class ConfirmClickListener(
    private val binding: DeliveryBinding,
    private val dialog: BidDialog,
) : View.OnClickListener {
    override fun onClick(view: View) {
        with(binding) {
            loadingButton.apply {
                // Stops the loading button from taking further taps while the bid is being
                // confirmed.
                isClickable = false
                binding.confirm.hide()
                // Loading states other than InitialState and SecondaryState leave the progress
                // tint as it was.
                val colorAttr = when (loadingState) {
                    is InitialState -> R.attr.colorPrimary
                    is SecondaryState -> R.attr.colorSecondary
                    else -> null
                }
                binding.progress.apply {
                    if (colorAttr != null) {
                        indeterminateTintList = ColorStateList.valueOf(
                            getThemeColor(colorAttr, loadingButton.context)
                        )
                    }
                    show()
                }
            }
            with(dialog) {
                viewModel.launchWithHandler(viewModel::handleBidError) {
                    viewModel.confirmBid()
                }
            }
        }
    }
}
