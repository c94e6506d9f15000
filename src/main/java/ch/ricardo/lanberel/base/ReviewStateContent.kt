package ch.ricardo.lanberel.base

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import app.bottombar.BottomBar
import app.bottombar.BottomBarState

/**
 * state.value is read on each composition. This is the same holder that the bottom-bar updater
 * writes in LanbeRelContent.
 */
@Composable
fun ReviewStateContent(
    state: MutableState<BottomBarState>,
) {
    BottomBar(bottomBarState = state.value)
}
