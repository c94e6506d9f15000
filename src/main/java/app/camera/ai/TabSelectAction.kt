/*
 * Click handler bound to one tab index that launches the animated pager scroll in the given scope,
 * so the caller does not wait for it.
 */
package app.camera.ai

import androidx.compose.foundation.pager.PagerState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class TabSelectAction(
    private val scope: CoroutineScope,
    private val pagerState: PagerState,
    private val index: Int
) : () -> Unit {

    override operator fun invoke() {
        scope.launch {
            tabScrollCoroutine(pagerState, index)
        }
    }
}
