/*
 * Loops until its coroutine is cancelled at the delay, writing entries of contentState.tooltips
 * into tooltipState for composition to read. The iterator lives in a shared Ref.ObjectRef, so a
 * fresh one put in here is also what the ref's owner sees.
 */
package detection2

import androidx.compose.runtime.MutableState
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

// Every 7 seconds shows the next tooltip while fully visible and clears it while hidden,
// starting over once the list is exhausted.
internal class TooltipCycleCoroutine(
    private val tooltipIterator: Ref.ObjectRef<ListIterator<TooltipState>>,
    private val contentState: DetectionContentState,
    private val fraction: Float,
    private val tooltipState: MutableState<TooltipState?>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        while (true) {
            if (!this.tooltipIterator.element.hasNext()) {
                this.tooltipIterator.element = this.contentState.tooltips.listIterator()
            }
            val currentFraction = this.fraction
            // Values of fraction strictly between 0 and 1 leave tooltipState as it is, and an
            // empty tooltips list never yields an entry.
            if (currentFraction == 1.0f && this.tooltipIterator.element.hasNext()) {
                this.tooltipState.value = this.tooltipIterator.element.next()
            } else if (currentFraction == 0.0f) {
                this.tooltipState.value = null
            }
            delay(7000)
        }
    }

}
