package detection2

import androidx.compose.runtime.MutableState
import pager.PagerFlagLambda

/**
 * Collects a snapshot flow built from the pager state and sets [visibleState]
 * to true whenever the flow emits true.
 */
class CameraLayoutCollector(
    private val listState: androidx.compose.foundation.pager.PagerState,
    private val visibleState: MutableState<Boolean>
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {

    /**
     * Only true emissions write the state. A false emission never resets it, so once set it stays
     * true from this collector.
     */
    class BooleanStateCollector<T>(
        val state: MutableState<Boolean>) : kotlinx.coroutines.flow.FlowCollector<T> {

        override suspend fun emit(value: T) {
            if (value as Boolean) {
                this.state.value = true
            }
        }
    }

    /**
     * Suspends for as long as the flow keeps emitting.
     */
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) {
        val flow = md0.i_2.g(l2.a3_2.h(PagerFlagLambda(listState, 1)))
        val collector = BooleanStateCollector<Any?>(visibleState)
        flow.collect(collector)
    }
}
