/*
 * Builds the tab-row content lambda. It emits one tab per tab state, marks a tab selected when its
 * index is the pager's current page, and disables all tabs while processing.
 */
package app.camera.ai

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.pager.PagerState
import androidx.compose.material.Tab
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import detection2.DetectionContentState
import kotlinx.coroutines.CoroutineScope
import app.theme.AppTheme

/**
 * Each composition creates a new TabSelectAction per tab, so a click scrolls the pager to that
 * tab's index.
 */
internal fun TabRowContent(
    tabs: DetectionContentState,
    pagerState: PagerState,
    scope: CoroutineScope
): @Composable () -> Unit = {
    tabs.tabState.forEachIndexed { index, tabModel ->
        Tab(
            selected = index == pagerState.currentPage,
            onClick = TabSelectAction(scope, pagerState, index),
            modifier = Modifier.height(AppTheme.dimensions.sizes.tabHeight),
            enabled = !tabs.state.isProcessing,
        ) {
            TabItemContent(tabModel, index, pagerState)
        }
    }
}
