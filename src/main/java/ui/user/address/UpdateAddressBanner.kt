/*
 * Renders the update-address info banner and animates it in and out as the presenter's visibility
 * flow changes, passing call-to-action clicks to onCtaClick.
 */
package ui.user.address

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.ui.infoBannerWithAction
import com.qxl.Client.R

@Composable
fun AddressBanner(
    presenter: AddressBannerPresenter,
    modifier: Modifier,
    onCtaClick: () -> (Unit),
) {
    AnimatedVisibility(
        visible = presenter.isVisible().collectAsState(false).value,
        modifier = modifier,
        content = {
            infoBannerWithAction(
                text = stringResource(id = R.string.TorvoTor_Update_Address_Banner_Title),
                callToActionText = stringResource(id = R.string.TorvoTor_Update_Address_Banner_Cta),
                onClick = onCtaClick
            )
        }
    )
}
