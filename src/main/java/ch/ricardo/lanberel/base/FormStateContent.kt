package ch.ricardo.lanberel.base

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import app.navigation3.TopBarComposables
import app.navigation3.TopBarState

/**
 * state.value is read on every composition rather than captured, so the top bar always shows the
 * latest TopBarState.
 */
@Composable
fun FormStateContent(
    state: MutableState<TopBarState>,
) {
    TopBarComposables.TopBar(state = state.value)
}
