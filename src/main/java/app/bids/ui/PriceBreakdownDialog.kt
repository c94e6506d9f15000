/*
 * Lays out a price breakdown dialog with a close button at the top end, above a breakdown screen
 * that draws its content from the given presenter.
 */
package app.bids.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.qxl.Client.R
import pricebreakdown.PriceBreakdownScreen
import pricebreakdown.PriceBreakdownPresenter
import app.theme.AppTheme

@Composable
fun PriceBreakdownDialog(presenter: PriceBreakdownPresenter, onDismiss: () -> Unit = {}) {
    Column(modifier = Modifier.wrapContentSize()) {
        // The button only calls onDismiss. With the default empty lambda, tapping it does nothing,
        // so the caller has to supply the dismissal.
        IconButton(
            onClick = onDismiss,
            modifier = Modifier.align(Alignment.End).padding(AppTheme.dimensions.spacings.small),
        ) {
            Icon(imageVector = Icons.Default.Close, contentDescription = null)
        }

        // Large padding is applied on the start, end and bottom only, because the close button
        // above already separates the screen from the top.
        PriceBreakdownScreen(
            modifier = Modifier.padding(
                start = AppTheme.dimensions.spacings.large,
                end = AppTheme.dimensions.spacings.large,
                bottom = AppTheme.dimensions.spacings.large,
            ),
            titleRes = R.string.TorvoTor_BreakDown_PopUp_Title,
            presenter = presenter,
        )
    }
}
