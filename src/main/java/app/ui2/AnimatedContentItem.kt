/*
 * Shows either a circular progress indicator or a tinted icon, chosen by isLoading. drawIconFab in
 * the button file passes in each state of its AnimatedContent transition.
 */
package app.ui2

import androidx.compose.foundation.layout.size
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import app.theme.AppTheme


@Composable
fun AnimatedContentItem(
    iconRes: Int,
    label: String?,
    loadingTint: Color,
    isLoading: Boolean
) {
    // Both branches share this modifier, so the spinner and the icon fill the same theme-sized
    // square and swapping them does not change the layout size.
    val sizeModifier = Modifier.size(AppTheme.dimensions.sizes.iconSize)

    if (isLoading) {
        CircularProgressIndicator(
            modifier = sizeModifier,
            strokeWidth = AppTheme.dimensions.sizes.strokeWidth
        )
    } else {
        Icon(
            painter = painterResource(iconRes),
            contentDescription = label,
            modifier = sizeModifier,
            tint = loadingTint
        )
    }
}
