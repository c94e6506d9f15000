/*
 * Draws one tooltip as a full-width box holding the title and subtitle strings of the given
 * TooltipState; the AnimatedContentScope argument is not used.
 */
package detection2

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.unit.Dp
import ch.ricardo.shared.ui.model.ofStringRes
import app.camera.ai.TitleSubtitle

internal class AnimatedTooltipContent(
    
    private val horizontalPadding: Float,
    
    private val topPadding: Dp
) {
    @Composable
    operator fun invoke(
        animatedContentScope: AnimatedContentScope,
        state: TooltipState
    ) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .alpha(horizontalPadding)
                .padding(top = topPadding / 7)
        ) {
            TitleSubtitle(
                title = ofStringRes(state.titleRes),
                subtitle = ofStringRes(state.subtitleRes),
            )
        }
    }

}
