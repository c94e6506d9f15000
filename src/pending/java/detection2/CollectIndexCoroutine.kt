/*
 * Follows an Int that ListIndexLambda reads from the pager state through snapshotFlow, and copies
 * each emitted value into selectedIndex. Collection suspends until the calling coroutine is
 * cancelled.
 */
package detection2

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.flow.FlowCollector

internal class CollectIndexCoroutine(
    val listState: androidx.compose.foundation.pager.PagerState,
    val viewModel: DetectionViewModel,
    val selectedIndex: MutableState<Int>
) {
    suspend operator fun invoke() {
        snapshotFlow(ListIndexLambda(listState, 0))
            .collect(
                IndexEmitter<Int>(
                    viewModel,
                    selectedIndex
                )
            )
    }

    class IndexEmitter<T>(
        val viewModel: DetectionViewModel,
        val selectedIndex: MutableState<Int>
    ) : FlowCollector<Int> {
        override suspend fun emit(value: Int) {
            // While AI is enabled, emitted indexes are dropped and selectedIndex keeps its last
            // value.
            if (viewModel.isAiEnabled().not()) {
                selectedIndex.value = value
            }
        }
    }
}
