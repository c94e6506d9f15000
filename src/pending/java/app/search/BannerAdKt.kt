/*
 * Renders a banner ad inside a full-width card that takes its colors and elevation from the theme.
 * It shows nothing when the ad has no view, and it hosts the ad's native view through AndroidView.
 */
package app.search

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.MaterialTheme
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import app.search.navigation.BannerAd
import app.theme.AppTheme
import app.theme.Defaults
import go.MultiCaseCallback

@Composable
fun BannerAd(bannerAd: BannerAd) {
    val adView = bannerAd.adView
    // When adView is null, no card is emitted, so no empty space is left for the ad.
    if (adView != null) {
        Card(
            Modifier.fillMaxWidth(1.0f),
            Defaults.spacer10(),
            CardDefaults.cardColors(MaterialTheme.colors.h), CardDefaults.cardElevation(
                AppTheme.dimensions.sizes.cardElevation
            )
        ) {
            // The adView, wrapped in MultiCaseCallback with case 1, is passed to AndroidView as
            // its factory argument.
            AndroidView(MultiCaseCallback(adView, 1))
        }
    }
}
