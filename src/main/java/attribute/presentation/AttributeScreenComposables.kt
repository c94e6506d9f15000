/*
 * Holds a reusable composable lambda that draws a progress indicator sized and end-padded from the
 * app theme's dimensions.
 */
package attribute.presentation

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.components.ProgressIndicator
import app.theme.AppTheme

internal object AttributeScreenComposables {

    /**
     * Its AnimatedVisibilityScope receiver fits animated-visibility content slots; the body itself
     * never uses the scope.
     */
    val attributeScreenLambda: @Composable AnimatedVisibilityScope.() -> Unit = {
        ProgressIndicator(
            layoutModifier = Modifier
                .size(AppTheme.dimensions.sizes.progressIndicator)
                .padding(end = AppTheme.dimensions.spacings.small))
    }
}
