/*
 * Animates a pager back one page, targeting currentPage minus one from its current page.
 */
package app.checkout.ui3

import androidx.compose.foundation.pager.PagerState

class HandleBackNavigationContinuation(
    val pagerState: PagerState,
) {
    suspend fun invokeSuspend() {
        val previousPage = pagerState.currentPage - 1
        pagerState.animateScrollToPage(previousPage)
    }

}
