/*
 * Builds a tab-row indicator lambda that hands the tab positions and pager state to ThumbnailRow.
 */
package app.camera.ai

import androidx.compose.foundation.pager.PagerState
import androidx.compose.material.TabPosition
import androidx.compose.runtime.Composable

internal fun TabLayoutContent(pagerState: PagerState): @Composable (List<TabPosition>) -> Unit =
    { tabPositions ->
        ThumbnailRow(tabPositions, pagerState)
    }
