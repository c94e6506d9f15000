package ui.product.events

import androidx.compose.foundation.layout.g_2
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import app.banner.SubmitOfferActionLambda
import app.theme.AppTheme
import ch.ricardo.ui.product.ProductFragment
import ui.user.address.AddressBanner

@Composable
internal fun ProductContent(fragment: ProductFragment) {
    // Dark mode is always off here, regardless of the system setting.
    AppTheme(isDarkModeEnabled = false) {
        val updateAddressBannerState by fragment.viewModel.updateAddressBannerState.collectAsState()
        // Nothing is drawn while the state is null. The banner appears once the collected state
        // turns non-null.
        updateAddressBannerState?.let { AddressBanner(modifier = g_2.f(Modifier, AppTheme.dimensions.paddings.padding), state = it, onClick = SubmitOfferActionLambda(fragment, 4)) }
    }
}
