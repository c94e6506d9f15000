/*
 * Draws a full-width bar of the theme's height, with an animated back button at the start and a
 * close button at the end. Both buttons take their tint from the state's darkIcons flag. Both go
 * through the local IconButton, which adds the theme's padding and icon size around the material
 * button. A null callback leaves its button shown, but tapping it does nothing.
 */
package app.article.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import com.qxl.Client.R
import app.theme.AppColors
import app.theme.AppTheme

@Composable
fun NavigationBar(modifier: Modifier = Modifier, navigationBarState: NavigationBarState) {
    val iconColor = if (navigationBarState.darkIcons) AppColors.darkIcon else AppColors.lightIcon
    Row(
        modifier
            .height(AppTheme.dimensions.sizes.navigationBarHeight)
            .fillMaxWidth(),
        Arrangement.SpaceBetween,
        Alignment.CenterVertically,
    ) {
        // Animates the back button in and out as showBackButton changes, instead of removing it at
        // once.
        AnimatedVisibility(navigationBarState.showBackButton) {
            IconButton(
                Icons.AutoMirrored.Filled.ArrowBack,
                stringResource(R.string.Accessibility_Back),
                iconColor,
            ) {
                navigationBarState.onBackClicked?.invoke()
            }
        }
        // The weighted spacer fills the leftover width, so the close button stays at the end even
        // when the back button is hidden.
        Spacer(Modifier.fillMaxWidth().weight(1f, true))
        IconButton(
            Icons.Filled.Close,
            stringResource(R.string.Common_Close),
            iconColor,
        ) {
            navigationBarState.onCloseClicked?.invoke()
        }
    }
}

@Composable
fun IconButton(imageVector: ImageVector, contentDescription: String, color: Color, onClick: () -> Unit) {
    // The full name calls the material button; an unqualified call would resolve to this same
    // function and recurse.
    androidx.compose.material.IconButton(
        onClick = { onClick() },
        modifier = Modifier.padding(horizontal = AppTheme.dimensions.spacings.iconButtonHorizontal),
    ) {
        Icon(
            imageVector,
            contentDescription,
            Modifier.size(AppTheme.dimensions.sizes.iconSize),
            color,
        )
    }
}
