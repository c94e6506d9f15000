/*
 * Springs the same offset Animatable back to zero at the same stiffness, stopping any animation
 * still in progress before it starts.
 */
package app.articles

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.spring

internal suspend fun SuccessBoostReset(
    animatable: Animatable<Float, AnimationVector1D>
) {
    animatable.stop()
    animatable.animateTo(
        targetValue = 0f,
        animationSpec = spring(
            stiffness = 400f
        ),
    )
}
