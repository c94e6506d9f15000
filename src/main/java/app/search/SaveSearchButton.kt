/*
 * Draws a clickable surface whose label, background color and text color all follow the enabled
 * flag. The two colors animate to their new targets when enabled flips, and the text animates its
 * size as the label changes. The enabled flag only changes how the button looks, because onClick
 * is passed to Surface in both states.
 */
package app.search

import androidx.compose.material.MaterialTheme
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.animateContentSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.theme.AppColors
import app.theme.primaryColor
import app.theme.secondaryColor
import androidx.compose.material.Surface
import androidx.compose.material.Text
import com.qxl.Client.R

@Composable
fun SaveSearchButton(
    enabled: Boolean,
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {
    // Reading backgroundColor.value inside Surface recomposes it on each animation frame, so it
    // fades between amber and the primary color instead of jumping.
    val backgroundColor = animateColorAsState(
        targetValue = if (enabled) {
            AppColors.amber
        } else {
            MaterialTheme.colors.primaryColor()
        },
        label = "Background color animation"
    )
    // The colors cross over: when enabled, the text takes the primary color, which is the disabled
    // background color.
    val contentColor = animateColorAsState(
        targetValue = if (enabled) {
            MaterialTheme.colors.primaryColor()
        } else {
            MaterialTheme.colors.secondaryColor()
        },
        label = "Content color animation"
    )
    Surface(
        content = {
            Text(
                text = stringResource(
                    id = if (enabled) {
                        R.string.SearchResults_SavedSearchButtonTitle
                    } else {
                        R.string.SearchResults_SaveSearchButtonTitle
                    },
                ),
                modifier = Modifier.animateContentSize()
            )
        },
        onClick = onClick,
        modifier = modifier,
        color = backgroundColor.value,
        contentColor = contentColor.value
    )
}
