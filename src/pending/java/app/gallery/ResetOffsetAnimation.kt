package app.gallery

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D

class ResetOffsetAnimation(
    private val offsetX: Animatable<Float, AnimationVector1D>,
    private val offsetY: Animatable<Float, AnimationVector1D>,
) {
    // Snaps both offsets back to zero, one after the other.
    suspend operator fun invoke() {
        // The Y reset starts only after this suspending call returns.
        offsetX.e(0f)
        offsetY.e(0f)
    }
}
