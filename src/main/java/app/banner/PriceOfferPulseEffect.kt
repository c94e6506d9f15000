/*
 * Runs a pulse on the given float animatable. It animates up to 1.2 and then back to 1.0, and each
 * step suspends until it ends.
 */
package app.banner

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import kotlinx.coroutines.CoroutineScope

class PriceOfferPulseEffect(
    private val animatable: Animatable<Float, AnimationVector1D>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        animatable.animateTo(1.2f)
        animatable.animateTo(1.0f)
    }
}
