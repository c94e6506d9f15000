/*
 * Handles a back press in the paged checkout. It does nothing while a request is submitting.
 * Otherwise it steps the pager back in a coroutine, or on the first page it calls the outer
 * fallback.
 */
package app.checkout.ui3

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.State
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.ui.overlay.ViewState

internal fun interface PagerBackAction {

    operator fun invoke()

}

private val pagerBackAction: (
    pagerState: PagerState,
    coroutineScope: CoroutineScope,
    fallback: () -> Unit,
    viewState: State<ViewState<Content>>,
) -> PagerBackAction = { pagerState, coroutineScope, onBack, viewStateDelegate ->
    PagerBackAction {
        val submittingRequest = viewStateDelegate.value.content.submittingRequest
        if (!submittingRequest) {
            when {
                // Page 0 has no earlier page, so only pages above 0 scroll back.
                pagerState.currentPage > 0 -> coroutineScope.launch {
                    handleBackNavigationContinuation(pagerState)
                }
                else -> onBack()
            }
        }
    }
}
