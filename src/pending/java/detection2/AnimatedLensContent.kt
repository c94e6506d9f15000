/*
 * Draws a centred column with the lens icon and a text line read from textState. Because
 * textState.value is read during composition, the text follows later changes to that state.
 */
package detection2

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.BiasAlignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import ch.ricardo.shared.ui.model.TextModel
import ch.ricardo.shared.ui.model.composeText
import app.theme.AppColors
import app.theme.AppTheme
import com.qxl.Client.R

/**
 * Content of the animated lens overlay: the feature icon with the current text below it.
 */
class AnimatedLensContent(private val textState: MutableState<TextModel>) {
    @Composable
    operator fun invoke(animatedVisibilityScope: AnimatedVisibilityScope) {
        // BiasAlignment(0f, -0.075f) centres horizontally and places the column slightly above the
        // vertical centre: with 1000 px of free height, the column sits 37.5 px above the middle.
        Column(
            modifier = androidx.compose.foundation.layout.d_2.a.d(Modifier, BiasAlignment(0f, -0.075f)),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The tint comes from AppColors.colorP rather than from the drawable's own colours.
            Icon(
                painter = painterResource(R.drawable.ic_ricardo_ai),
                contentDescription = stringResource(R.string.Lens_Feature_Name),
                tint = AppColors.colorP,
            )
            // Top padding separates the text from the icon by the theme's small spacing.
            Text(
                text = composeText(textState.value),
                modifier = Modifier.padding(top = AppTheme.dimensions.spacings.small),
                color = Color(androidx.compose.ui.graphics.Color.White.toULong()),
                style = j2.yd.a_5.current.f,
            )
        }
    }
}
