/*
 * Builds a price breakdown presenter from the dialog's navigation arguments and shows it in
 * PriceBreakdownDialog, using the dialog's dismiss as the close action.
 */
package app.bids.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import ch.ricardo.ui.product.composable.TorvotorPriceBreakdownDialog
import pricebreakdown.InitialBreakdownPrice
import app.article2.toShippingOptionModel

@Composable
fun TorvoTorPriceBreakdownDialogContent(dialog: TorvotorPriceBreakdownDialog) {
    val coroutineScope = rememberCoroutineScope()
    // The remember call has no keys, so one presenter bound to the remembered coroutine scope
    // lives for the whole composition, and later argument changes are not picked up.
    val presenter = remember {
        dialog.viewModel.value.create(
            dialog.args.value.priceBreakdown.type,
            dialog.args.value.priceBreakdown.isMoneyGuarded,
            null,
            InitialBreakdownPrice(
                dialog.args.value.priceBreakdown.price.getMoney(),
                dialog.args.value.priceBreakdown.torvotorFee?.getMoney(),
                dialog.args.value.priceBreakdown.shippingOption.toShippingOptionModel(),
            ),
            coroutineScope,
        )
    }

    PriceBreakdownDialog(presenter = presenter, onDismiss = dialog::dismiss)
}
