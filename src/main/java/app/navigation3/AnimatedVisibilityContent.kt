/*
 * Draws the top bar's progress strip as a linear indicator whose fill and color animate toward the
 * values in a TopBarState. Each recomposition with a new state retargets both animations, so a
 * jump in progress from 0.2 to 0.6 is shown as a smooth fill rather than a step.
 */
package app.navigation3

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier


class AnimatedVisibilityContent(private val state: TopBarState) {
    @Composable
    operator fun invoke(scope: AnimatedVisibilityScope) {
        val animatedProgress by animateFloatAsState(
            targetValue = state.progress,
            label = "progress-animation"
        )

        // A null progressColor falls back to the theme's onBackground color, so the color
        // animation always has a target.
        val animatedColor by animateColorAsState(
            targetValue = state.progressColor ?: MaterialTheme.colors.onBackground,
            label = "color-animation"
        )

        LinearProgressIndicator(
            progress = animatedProgress,
            modifier = Modifier.fillMaxWidth(),
            color = animatedColor,
            backgroundColor = MaterialTheme.colors.onSurface.copy(alpha = 0.12f)
        )
    }
}
