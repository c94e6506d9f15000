/*
 * Shows a clickable box with a centred add icon inside a dashed rounded border, and calls onClick
 * when it is tapped. The border is drawn through drawWithCache by a CacheDrawLambda built from the
 * theme's large shape, the current density, the stroke width, the dash length and the colour from
 * onBackgroundColor().
 */
package app.articles.ui

import androidx.compose.material.MaterialTheme
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.qxl.Client.R
import androidx.compose.foundation.layout.size
import app.theme.AppTheme
import app.theme.onBackgroundColor

@Composable
internal fun AddPictureButton(
    modifier: Modifier = Modifier,
    strokeWidth: Dp = 4.dp,
    dashLength: Dp = 12.dp,
    buttonPadding: Dp = AppTheme.dimensions.paddings.contentPadding,
    onClick: () -> Unit,
) {
    // Only the top-start corner of this shape sets the border radius, so all four dashed corners
    // share that one radius.
    val shape = MaterialTheme.shapes.large
    val cornerSize = shape.topStart
    val density = LocalDensity.current
    val colors = MaterialTheme.colors
    val dashedBorderColor = colors.onBackgroundColor()
    // The clip comes before clickable and the border draw, so both the press ripple and the dashed
    // border stay inside the rounded shape.
    Box(
        modifier = modifier
            .testTag("add-picture-button")
            .clip(shape)
            .clickable(onClick = onClick)
            .drawWithCache(
                // Kept across recompositions while the border inputs stay the same.
                remember(strokeWidth, cornerSize, density, dashLength, dashedBorderColor) {
                    // Density is one of the keys because the lambda uses it to turn dp values into
                    // pixels, so a density change yields a new lambda.
                    CacheDrawLambda(cornerSize, density, strokeWidth, dashLength, dashedBorderColor)
                }
            ),
        contentAlignment = androidx.compose.ui.Alignment.Center,
    ) {
        // The icon's description is the button's word.
        Icon(
            painter = painterResource(R.drawable.ic_add_circle_primary),
            contentDescription = stringResource(R.string.LanbeRel_Photo_Add),
            modifier = Modifier.size(AppTheme.dimensions.sizes.iconSize)
                .padding(buttonPadding),
            tint = colors.primary,
        )
    }
}
