/*
 * Shows a dismissable info banner on the product screen when the view model's torvoTorEnabled flag
 * is true.
 */
package ui.product.events

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.theme.AppTheme
import app.ui.dismissableInfoBanner
import ch.ricardo.ui.product.ProductFragment
import com.qxl.Client.R
import kotlinx.coroutines.flow.asStateFlow

/**
 * The fragment is held only to read its view model's flag, so Content must be called from
 * composition after the view model is available.
 */
class TorvoTorBannerContent(private val fragment: ProductFragment) {
    @Composable
    fun Content() {
        // The banner is composed only while torvoTorEnabled holds true; collectAsState
        // recomposes this when the value changes.
        if (fragment.viewModel.torvoTorEnabled.asStateFlow().collectAsState().value) {
            // The banner text is a string resource, and the banner is padded by the theme's
            // standard spacing on all sides.
            dismissableInfoBanner(
                text = stringResource(id = R.string.TorvoTor_PDP_Not_Available_Banner_Title),
                modifier = Modifier.padding(AppTheme.dimensions.spacings.spacing),
            )
        }
    }
}
