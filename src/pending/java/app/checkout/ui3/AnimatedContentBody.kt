/*
 * Shows either the TorvoTor banner or a plain divider, depending on one flag. The banner receives
 * the callback that opens the bottom sheet.
 */
package app.checkout.ui3

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import app.checkout4.ShowTorvoTorBanner
import app.checkout.ui.Divider

@Composable
internal fun AnimatedContentScope.AnimatedContentBody(
    shouldShowTorvoTorBanner: Boolean,
    showTorvoTorBottomSheet: () -> Unit
) {
    if (shouldShowTorvoTorBanner) {
        ShowTorvoTorBanner(showTorvoTorBottomSheet)
    } else {
        Divider()
    }
}
