package app.ui

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D

/**
 * Animates the expand icon's rotation to [targetValue].
 */
suspend fun ExpandIconAnimation(
    rotation: Animatable<Float, AnimationVector1D>,
    targetValue: Float
) {
    // Suspends until the animation ends. A newer animateTo on the same Animatable cancels this
    // one.
    rotation.animateTo(targetValue)
}
