/*
 * Supplies the top bar of the created-offer screen, with a localized title and a close icon.
 * Clicking the icon finishes the whole activity.
 */
package ch.ricardo.ui.product.makeOffer.submitOffer

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.qxl.Client.R
import app.ui2.NavigationIconType
import app.ui2.TopBar as AppToolbar

@Composable
internal fun SubmitOfferDialogContent(fragment: SubmitOfferFragment) {
    AppToolbar(
        title = stringResource(R.string.MakeAnOffer_Title),
        navigationIcon = NavigationIconType.CLOSE,
        onClick = { fragment.requireActivity().finish() }
    )
}
