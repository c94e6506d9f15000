/*
 * Size-change handler: when a measured height differs from feedbackHeight, stores it and launches
 * SuccessBoostAnimation on transitionAnimatable in the supplied scope.
 */
package app.articles

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.unit.IntSize
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class FeedbackHeightCallback(
    val coroutineContext: CoroutineScope,
    val feedbackHeight: MutableIntState,
    val transitionAnimatable: Animatable<Float, AnimationVector1D>
) : (Any?) -> Unit {
  override fun invoke(p1: Any?) {
    // The argument must be an IntSize, or the cast throws.
    val size = p1 as IntSize
    val currentHeight = feedbackHeight.intValue
    val newHeight = size.height
    // Equal heights do nothing, so repeated reports of one height launch no extra animation.
    if(currentHeight != newHeight) {
      feedbackHeight.intValue = newHeight
      coroutineContext.launch { SuccessBoostAnimation(transitionAnimatable, size) }
    }
  }
}
