/*
 * Handles a tap on an acknowledgement control. Until the shared flag is set, it launches a pulse
 * effect on the given animatable in the supplied scope. Once the flag is set, it calls the
 * acknowledged callback.
 */
package app.banner

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class AcknowledgeAnimationFunction0(
    val coroutineScope: CoroutineScope,
    val onAcknowledged: () -> Unit,
    val isAcknowledged: MutableState<Boolean>,
    val acknowledgeAnimation: Animatable<Float, AnimationVector1D>,
) : Function0<Unit> {
    override fun invoke() {
        if (!isAcknowledged.value) {
            coroutineScope.launch(block = PriceOfferPulseEffect(acknowledgeAnimation))
        } else {
            onAcknowledged.invoke()
        }
    }
}
