/*
 * Springs an offset Animatable toward the given height in pixels, stopping any running animation
 * first so the newest size always sets the target.
 */
package app.articles

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.spring
import androidx.compose.ui.unit.IntSize

internal suspend fun SuccessBoostAnimation(
    animatable: Animatable<Float, AnimationVector1D>,
    size: IntSize
) {
    animatable.stop()
    animatable.animateTo(
        targetValue = (size.height).toFloat(),
        animationSpec = spring(
            stiffness = 400f
        ),
    )
}
