package app.gallery

import j1.c_2
import j1.o_2

class ResetOffsetAnimation(
    private val offsetX: c_2<Float, o_2>,
    private val offsetY: c_2<Float, o_2>,
) {
    // Snaps both offsets back to zero, one after the other.
    suspend operator fun invoke() {
        // The Y reset starts only after this suspending call returns.
        offsetX.e(0f)
        offsetY.e(0f)
    }
}
