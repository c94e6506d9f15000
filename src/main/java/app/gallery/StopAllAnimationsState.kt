/*
 * Stops the scale and both offset animations one after another, leaving each at its current value;
 * the call suspends until all three are stopped.
 */
package app.gallery

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D

internal suspend fun stopAllAnimations(
    scaleAnimatable: Animatable<Float, AnimationVector1D>,
    offsetXAnimatable: Animatable<Float, AnimationVector1D>,
    offsetYAnimatable: Animatable<Float, AnimationVector1D>,
) {
    scaleAnimatable.stop()
    offsetXAnimatable.stop()
    offsetYAnimatable.stop()
}
