/*
 * Computes the horizontal offset of a tab indicator that follows pager swipes, reading the current
 * page and swipe fraction on each call.
 */
package app.camera.ai

import androidx.compose.foundation.pager.PagerState
import androidx.compose.material.TabPosition
import androidx.compose.runtime.State
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.times
import androidx.compose.ui.unit.lerp
import kotlin.math.abs
import kotlin.math.sign

// Moves the indicator from the current tab towards the neighbour in the swipe direction
internal class TabIndicatorOffset(
    private val tabPositions: List<TabPosition>,
    private val pagerState: PagerState,
    private val distanceUnit: State<Dp>
) : () -> Dp {
    override fun invoke(): Dp {
        val target = tabPositions[pagerState.currentPage].left
        val current = tabPositions[pagerState.currentPage].left
        val distance = distanceUnit.value
        // For example, with left 0dp, a 100dp unit and fraction 0.25, stop is 100dp and the result
        // is 25dp; fraction -0.25 gives -100dp and -25dp.
        val stop = sign(pagerState.currentPageOffsetFraction) * distance + current
        return lerp(target, stop, abs(pagerState.currentPageOffsetFraction))
    }
}
