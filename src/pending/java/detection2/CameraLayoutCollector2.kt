/*
 * Collects the value read by PagerStateReader, passed through md0.i_2.g. For each index it shows
 * that tab's title and raises isLoading and isVisible for two seconds.
 */
package detection2

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshotFlow
import ch.ricardo.shared.ui.model.TextModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

/**
 * Watches the pager's selected index and briefly shows the text of the matching tab.
 */
class CameraLayoutCollector2(
    private val cameraState: androidx.compose.foundation.pager.PagerState,
    private val viewModel: DetectionContentState,
    private val textState: MutableState<TextModel>,
    private val isLoading: MutableState<Boolean>,
    private val isVisible: MutableState<Boolean>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(coroutineScope: CoroutineScope) {
        md0.i_2.g(snapshotFlow(PagerStateReader(cameraState, 0))).collect(
            DetectionItemCollector(
                viewModel,
                textState,
                isLoading,
                isVisible,
            )
        )
    }

    class DetectionItemCollector(
        private val viewModel: DetectionContentState,
        private val textState: MutableState<TextModel>,
        private val isLoading: MutableState<Boolean>,
        private val isVisible: MutableState<Boolean>,
    ) : FlowCollector<Int> {

        /**
         * Collection is sequential, so while this call waits in the delay, the next index is not
         * delivered to this collector.
         */
        override suspend fun emit(value: Int) {
            val detectionItemInfo = viewModel.tabState[value]
            val info = detectionItemInfo.title
            // Comparing first skips a state write, and so a recomposition, when the title is
            // unchanged.
            if (textState.value != info) textState.value = info
            isLoading.value = true
            isVisible.value = true
            // Keep the label on screen for two seconds before hiding it again.
            delay(2000L)
            // Both flags drop together once the two seconds pass; if the coroutine is cancelled
            // during the delay, they stay true.
            isVisible.value = false
            isLoading.value = false
        }
    }
}
