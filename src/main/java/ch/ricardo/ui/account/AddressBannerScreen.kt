package ch.ricardo.ui.account

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.qxl.Client.R
import ui.user.address.AddressBannerPresenter

/**
 * The account screen's banner asking to complete the own address, while the presenter says it is due. Written
 * from AccountFragment's call; the shared banner (ui.user.address.AddressBanner on app.ui.infoBannerWithAction)
 * waits outside the build for the theme's accessors.
 */
@Composable
fun AddressBannerScreen(presenter: AddressBannerPresenter, onCompleteAddressClick: () -> Unit) {
    AnimatedVisibility(visible = presenter.isVisible().collectAsState(false).value, modifier = Modifier.padding(16.dp)) {
        Column {
            Text(text = stringResource(R.string.TorvoTor_Update_Address_Banner_Title))
            TextButton(onClick = onCompleteAddressClick) {
                Text(text = stringResource(R.string.TorvoTor_Update_Address_Banner_Cta))
            }
        }
    }
}
