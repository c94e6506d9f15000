package ch.ricardo.ui.product.makeOffer.submitOffer

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.qxl.Client.R
import toolbar.AppToolbar
import toolbar.ToolbarButtonType

@Composable
internal fun SubmitOfferDialogContent(fragment: SubmitOfferFragment) {
    // Closing finishes the host activity instead of popping back to the offer form.
    AppToolbar(
        title = stringResource(R.string.MakeAnOffer_Title),
        closeButtonType = ToolbarButtonType.CLOSE,
        onCloseClick = { fragment.requireActivity().finish() }
    )
}
