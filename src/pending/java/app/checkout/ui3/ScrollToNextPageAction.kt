/*
 * Turns the suspending next-page step into a plain click handler by launching it on the given
 * scope. On the last page onDone runs instead of a scroll. Otherwise onPageChanged receives the
 * new index before the animation starts.
 */
package app.checkout.ui3

import androidx.compose.foundation.pager.PagerState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal fun interface ScrollToNextPageAction {

    operator fun invoke()

}

private val scrollToNextPageAction: (
    coroutineScope: CoroutineScope,
    pagerState: PagerState,
    onDone: () -> Unit,
    onPageChanged: (Int) -> Unit,
) -> ScrollToNextPageAction = { coroutineScope, pagerState, onDone, onPageChanged ->
    ScrollToNextPageAction {
        coroutineScope.launch {
            nextPageContinuation(
                pagerState, onLastPage = { onDone() },
                onPageChange = {
                    onPageChanged(it)
                },
            )()
        }
    }
}
