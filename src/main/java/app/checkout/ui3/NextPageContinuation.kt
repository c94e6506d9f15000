/*
 * Moves a pager forward one page, or reports the last page instead of scrolling; calling it
 * suspends while the scroll animates.
 */
package app.checkout.ui3

import androidx.compose.foundation.pager.PagerState

internal fun interface NextPageContinuation {

    suspend operator fun invoke()

}

internal val nextPageContinuation: (
    pagerState: PagerState,
    onLastPage: () -> Unit,
    onPageChange: (Int) -> Unit,
) -> NextPageContinuation = { pagerState, onLastPage, onPageChange ->
    NextPageContinuation {
        // Example: with 3 pages and current page 2, 2 + 1 == 3, so only onLastPage runs.
        when (pagerState.currentPage + 1 == pagerState.pageCount) {
            true -> onLastPage()
            else -> {
                val nextPage = pagerState.currentPage + 1
                // Reported before the scroll starts, so the new index is passed on even if the
                // animation is later cut short.
                onPageChange(nextPage)
                pagerState.animateScrollToPage(nextPage)
            }
        }
    }
}
