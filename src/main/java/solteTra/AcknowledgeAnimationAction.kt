/*
 * Click handler that reads the shared acknowledged flag on each call: while it is false, it
 * launches a scale pulse on the given Animatable, and once it is true, it calls onNotAcknowledged
 * instead.
 */
package solteTra

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class AcknowledgeAnimationAction(
    private val coroutineScope: CoroutineScope,
    private val onNotAcknowledged: () -> Unit,
    private val isAcknowledged: MutableState<Boolean>,
    private val acknowledgeAnimation: Animatable<Float, AnimationVector1D>,
) : () -> Unit {
    override fun invoke() {
        // Pulses the animation while not yet acknowledged, otherwise runs the callback
        if (!isAcknowledged.value) {
            coroutineScope.launch {
                // Overshoots to 1.2 and then settles back at 1, because the two animateTo calls
                // run in sequence in one coroutine.
                acknowledgeAnimation.animateTo(1.2F)
                acknowledgeAnimation.animateTo(1F)
            }
        } else {
            onNotAcknowledged()
        }
    }
}
