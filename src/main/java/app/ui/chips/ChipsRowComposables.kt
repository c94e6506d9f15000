/*
 * Holds the content that ChipsRow's AnimatedVisibility shows: an indeterminate circular progress
 * indicator sized to the theme's indicator dimension.
 */
package app.ui.chips

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.size
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.theme.AppTheme


internal val animatedVisibilityContent: @Composable AnimatedVisibilityScope.() -> Unit = {
    CircularProgressIndicator(
        modifier = Modifier.size(AppTheme.dimensions.sizes.indicator),
    )
}
