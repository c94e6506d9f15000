package ui.product.events

import androidx.compose.runtime.Composable
import app.listing.ClickAction
import app.soltetra.ReceivedPriceOfferDialog
import ch.ricardo.ui.product.ProductFragment
import ch.ricardo.ui.product.makeOffer.solteTra.SolteTraArgs
import lanberel.title.ListingValidationFunction0

@Composable
fun SolteTraContentLambda(
    fragment: ProductFragment
) {
    // This cast throws unless the dialog state is SolteTraArgs, so compose this only while
    // that dialog is showing.
    val offerState = fragment.dialogState.value as SolteTraArgs
    ReceivedPriceOfferDialog(
        state = offerState,
        onDecline = ListingValidationFunction0(fragment, 2),
        navigateToUri = WebViewNavigator(fragment),
        onApprove = ClickAction(fragment, 2)
    )
}
