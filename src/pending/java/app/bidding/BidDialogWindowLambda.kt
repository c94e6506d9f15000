/*
 * Renders the bid dialog's price breakdown below a divider, driven by the view model's breakdown
 * presenter, inside a provider that hands nested content the dialog's window list.
 */
package app.bidding

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import app.theme.AppTheme
import app.ui.dialog.LocalParentDialogWindows
import app.ui.dialog.ParentDialogWindowsProvider
import ch.ricardo.ui.product.bid.BidDialog
import pricebreakdown.PriceBreakdownScreen

@Composable
fun BidDialogWindowLambda(bidDialog: BidDialog) {
    // Exposes the dialog's window to nested content, if the dialog has one
    val windows = bidDialog.dialog?.window?.let { listOf(it) } ?: emptyList()
    // When the dialog has no window, an empty list is provided, so readers of
    // LocalParentDialogWindows must handle none.
    CompositionLocalProvider(LocalParentDialogWindows provides ParentDialogWindowsProvider(windows)) {
        Column {
            Divider(modifier = Modifier.padding(bottom = AppTheme.dimensions.spacings.dividerSpacing))
            // The presenter is lazy, so the first read creates it. It then follows the settled bid
            // and the selected delivery option.
            PriceBreakdownScreen(
                modifier = Modifier.fillMaxWidth().padding(bottom = AppTheme.dimensions.spacings.contentSpacing),
                presenter = bidDialog.viewModel.priceBreakdownPresenter,
            )
        }
    }
}
