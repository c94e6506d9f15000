/*
 * Moves the bottom sheet pager to a fixed target page when invoked, doing the scroll in a
 * coroutine on the captured scope because animateScrollToPage suspends and invoke does not.
 */
package detection2

import androidx.compose.foundation.pager.PagerState
import kotlin.jvm.functions.Function0
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class PagerSyncAction(
    
    private val pagerStateBottomSheet: PagerState,
    
    private val targetPage: Int,
    
    private val contentState: DetectionContentState,
    
    private val scope: CoroutineScope
) : Function0<Unit> {
    override fun invoke() {
        // While a result is shown, moves the bottom sheet pager to the target page.
        val state = pagerStateBottomSheet
        val page = targetPage
        val buttonState = contentState.cameraButtonState
        val chipsVisibleScope = scope
        // Skipping when the pager is already on the target page avoids starting an animation that
        // would not move.
        if (state.currentPage != page && buttonState is SellingResultState.ResultState) {
            chipsVisibleScope.launch { state.animateScrollToPage(page) }
        }
    }
}
