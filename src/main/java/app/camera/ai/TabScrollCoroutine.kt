/*
 * Animates a pager to a page over 500 ms with fast-out-slow-in easing, suspending until the scroll
 * ends.
 */
package app.camera.ai

import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.pager.PagerState

internal suspend fun tabScrollCoroutine(
    pagerState: PagerState,
    page: Int
) {
    pagerState.animateScrollToPage(
        page,
        animationSpec = tween(durationMillis = 500, easing = FastOutSlowInEasing)
    )
}
