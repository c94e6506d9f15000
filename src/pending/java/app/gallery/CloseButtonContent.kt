/*
 * Draws the close icon as an object that can be passed anywhere a composable lambda is expected,
 * with its modifier built from the theme's close-icon size and icon padding.
 */
package app.gallery

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.theme.AppTheme
import com.qxl.Client.R
import components.IconView
import resources.IconResources
import resources.StringResources
import androidx.compose.foundation.layout.padding

object CloseButtonContent : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Padding is chained after the k call, so it applies on top of whatever that call returns.
        val closeButtonModifier = (androidx.compose.foundation.layout.i_2.k(
                Modifier,
                AppTheme.dimensions.sizes.closeIcon
            )).padding(AppTheme.dimensions.paddings.iconPadding)
        IconView(
            icon = IconResources.icon(R.drawable.ic_close),
            description = StringResources.string(R.string.Common_Close),
            modifier = closeButtonModifier
        )
    }
}
