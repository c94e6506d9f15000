/*
 * Handles a single pointer event and decides whether it completes a double tap: it must follow the
 * previously recorded tap by more than 40 ms and by less than the limit read from
 * viewConfiguration. When it does, the code picks a new scale, gets an offset range for that scale
 * from fitSize and passes separate blocks for the scale and each offset to scope.c. Only then does
 * it return true. Otherwise nothing changes and it returns false.
 */
package app.gallery

import androidx.compose.ui.geometry.Size
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import app.coroutines.c
import kotlin.jvm.internal.Ref
import androidx.compose.runtime.MutableState
import o1.c
import androidx.compose.ui.input.pointer.PointerInputScope as e0_2
import kotlinx.coroutines.CoroutineScope

class DoubleTapZoomCoroutine(
    private val lastTapTime: Long?,
    private val scaleAnim: Animatable<Float, AnimationVector1D>,
    private val containerSize: MutableState<Size>,
    private val offsetXAnim: Animatable<Float, AnimationVector1D>,
    private val offsetYAnim: Animatable<Float, AnimationVector1D>,
    private val pointerInputScope: e0_2,
    private val scope: CoroutineScope,
) {
    suspend operator fun invoke(pointerInput: o3.c_2): Boolean {
        val tap = pointerInput.c()
        var shouldIntercept = false
        // A null lastTapTime means no earlier tap was recorded, so the call returns false at once.
        lastTapTime?.let { lastTime ->
            val delta = System.currentTimeMillis() - lastTime
            // A second tap inside the double-tap timeout toggles between 1x and 2x zoom.
            if (delta > 40L &&
                delta < pointerInput.viewConfiguration.a()
            ) {
                val scale = scaleAnim.d()
                // Scales below 1.5 go to 2 and all others go to 1, so 1.2 becomes 2 and 2.0
                // becomes 1.
                val newScale = if (scale < 1.5f) 2f else 1f
                val (maxOffsetX, maxOffsetY) = fitSize(
                    view = pointerInput,
                    containerSizeFloat = containerSize.value.a,
                    scale = newScale,
                )
                val animateToX = Ref.FloatRef()
                val animateToY = Ref.FloatRef()
                val animateOffsetX = offsetXAnim
                val animateOffsetY = offsetYAnim
                // When the new scale is 1, this block is skipped and both targets keep the
                // FloatRef default of 0.
                if (newScale > 1f) {
                    animateOffsetX.g(-maxOffsetX, maxOffsetX)
                    animateOffsetY.g(-maxOffsetY, maxOffsetY)
                    // Move the tapped point towards the centre of the view.
                    animateToX.element = -(
                            tap.c.x
                                    -
                                    (pointerInputScope.a() shr 32).toInt() / 2)
                    animateToY.element = -(
                            tap.c.y
                                    -
                                    (pointerInputScope.a() and 0xffffffffL).toInt() / 2)
                }
                // The scale and each offset get their own scope.c block, which is why the targets
                // are held in Refs filled before these calls.
                scope.c {
                    scaleAnim.f()
                    scaleAnim.b(newScale)
                }
                scope.c {
                    animateOffsetX.f()
                    animateOffsetX.b(animateToX.element)
                }
                scope.c {
                    animateOffsetY.f()
                    animateOffsetY.b(animateToY.element)
                }
                shouldIntercept = true
            }
        }
        return shouldIntercept
    }
}
