/*
 * Runs as a coroutine body that turns the value read by PageIndexReader into a flow and passes
 * each new value to onIndexSelected.
 */
package detection2

import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

/**
 * Forwards every selected pager index to [onIndexSelected].
 */
class CameraIndexLambda(
    private val cameraState: androidx.compose.foundation.pager.PagerState,
    private val onIndexSelected: (Int) -> Unit,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(coroutineScope: CoroutineScope) {
        // snapshotFlow never completes, so this call suspends until the coroutine is cancelled;
        // consecutive equal values are not emitted again.
        snapshotFlow(app.article.ui.PageIndexReader(cameraState, 1)).collect(CameraIndexEmitter(onIndexSelected))
    }

    class CameraIndexEmitter(
        private val onIndexSelected: (Int) -> Unit,
    ) : FlowCollector<Int> {

        override suspend fun emit(value: Int) {
            onIndexSelected(value)
        }
    }
}
