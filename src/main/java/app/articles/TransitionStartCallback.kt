/*
 * On each call, launches SuccessBoostReset on the shared animatable in the given scope and returns
 * without waiting for it.
 */
package app.articles

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class TransitionStartCallback(
    val coroutineContext: CoroutineScope,
    val transitionAnimatable: Animatable<Float, AnimationVector1D>
) : () -> Unit {
  override fun invoke() {
    coroutineContext.launch { SuccessBoostReset(transitionAnimatable) }
  }
}
