/*
 * Drives the gallery's pointer handling through the block passed to pointerInput.c. Each run first
 * asks observeDoubleTapGesture whether the event completes a double tap, and if so it stops there.
 * Otherwise it calls runSequentially, then settleOffset, which fills a velocity tracker and
 * returns a pair. A short, nearly still gesture is recorded in lastTapTime, which is shared across
 * runs, so the next run can pair with it. When the second element of that pair is false, a decay
 * of the horizontal offset starts from the measured velocity.
 */
package app.gallery

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import i00.u_2
import i1.v2_2
import j1.a1_2
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.DecayAnimation
import j1.z_2
import app.coroutines.c
import kotlin.jvm.internal.Ref
import androidx.compose.runtime.MutableState
import o1.c
import androidx.compose.ui.input.pointer.PointerInputScope as e0_2
import kotlinx.coroutines.CoroutineScope
import p4.s_2

class GalleryGestureCoroutine(
    private val scaleAnim: Animatable<Float, AnimationVector1D>,
    private val scope: CoroutineScope,
    private val containerSize: MutableState<Size>,
    private val offsetXAnim: Animatable<Float, AnimationVector1D>,
    private val offsetYAnim: Animatable<Float, AnimationVector1D>,
    private val viewWidth: Int,
    private val viewHeight: Int,
    private val flingDecay: u_2,
) {
    suspend operator fun invoke(
        pointerInput: e0_2
    ) {
        // Created outside the block, so its value outlives one run. It starts as null, which means
        // no tap is pending.
        val lastTapTime = Ref.ObjectRef<Long?>()
        pointerInput.c {
            val doubleTapped = observeDoubleTapGesture(
                scaleAnim = scaleAnim,
                offsetXAnim = offsetXAnim,
                offsetYAnim = offsetYAnim,
                lastTapTime = lastTapTime.element,
                containerSize = containerSize,
                pointerInputScope = this,
                scope = scope,
            )
            // Cleared right after being read, so a recorded tap can pair with just the next
            // gesture. A third quick tap therefore starts afresh instead of toggling the zoom
            // again.
            lastTapTime.element = null
            if (doubleTapped) {
                return@c
            }
            runSequentially(
                scaleAnim = scaleAnim,
                offsetXAnim = offsetXAnim,
                offsetYAnim = offsetYAnim,
            )
            val velocityTracker = p3.d_2()
            val decaySpec =
                z_2<Float>(v2_2(this))
            val initialX = offsetXAnim.d()
            // Taken before settleOffset, so the duration checked below spans the whole
            // settleOffset call.
            val firstUp = System.currentTimeMillis()
            val result =
                settleOffset(
                    pointerInputScope = this,
                    scope = scope,
                    scaleAnim = scaleAnim,
                    offsetXAnim = offsetXAnim,
                    offsetYAnim = offsetYAnim,
                    containerSize = containerSize,
                    velocityTracker = velocityTracker,
                    initialX = initialX,
                    viewWidth = viewWidth,
                    viewHeight = viewHeight,
                    flingDecay = flingDecay,
                )
            val dragAmount = result.first.a
            // A short gesture that barely moved counts as a tap for the next double-tap check.
            if (System.currentTimeMillis() - firstUp < viewConfiguration.b() && Offset.c(
                    dragAmount
                ) < viewConfiguration.e()
            ) {
                // For example, a gesture that finishes under the time limit and stays under the
                // distance limit stores this time, and the next run hands it to
                // observeDoubleTapGesture.
                lastTapTime.element = System.currentTimeMillis()
            }
            val velocity = velocityTracker.b(bg0.e_2.a(Float.MAX_VALUE, Float.MAX_VALUE))
            if (!result.second) {
                // Let the horizontal offset decay from the release velocity.
                scope.c {
                    // The velocity from s_2.b is negated before it is used as the starting
                    // velocity of the decay.
                    val initialVelocity = -s_2.b(velocity)
                    val converter = offsetXAnim.a
                    val velocityVector = converter.a().invoke(initialVelocity) as j1.s_2
                    // decaySpec, built earlier in this run, is the spec given to DecayAnimation,
                    // which starts from the current value of offsetXAnim.d().
                    val animation = DecayAnimation(decaySpec, converter, offsetXAnim.d(), velocityVector)
                    val startTime = offsetXAnim.c.d
                    a1_2.a(
                        offsetXAnim.h,
                        j1.a_2(offsetXAnim, initialVelocity, animation, startTime, null, null),
                    )
                }
            }
        }
    }
}
