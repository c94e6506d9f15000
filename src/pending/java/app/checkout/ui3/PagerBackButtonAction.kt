/*
 * Uses the same back logic for the back button. It is blocked during submission; otherwise pages
 * above 0 step back in a coroutine, and page 0 calls onBack.
 */
package app.checkout.ui3

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.State
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.ui.overlay.ViewState

internal fun interface PagerBackButtonAction {

    operator fun invoke()

}

private val pagerBackButtonAction: (
    pagerState: PagerState,
    coroutineScope: CoroutineScope,
    onBack: () -> Unit,
    viewState: State<ViewState<Content>>,
) -> PagerBackButtonAction = { pagerState, coroutineScope, onBack, viewStateDelegate ->
    PagerBackButtonAction {
        // The view state is read when the button is pressed, not when the action is created, so a
        // submission that starts later still blocks back.
        val submittingRequest = viewStateDelegate.value.content.submittingRequest
        if (!submittingRequest) {
            when {
                pagerState.currentPage > 0 -> coroutineScope.launch {
                    handleBackNavigationContinuation(pagerState)
                }
                else -> onBack()
            }
        }
    }
}
