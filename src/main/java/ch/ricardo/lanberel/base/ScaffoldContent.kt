package ch.ricardo.lanberel.base

import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import app.bottombar.BottomBarState

/**
 * Wraps ReviewStateContent around the shared bottom-bar holder; it still reads the one state the form content
 * updates.
 */
@Composable
fun ScaffoldContent(
    state: MutableState<BottomBarState>,
) {
    Surface {
        ReviewStateContent(state)
    }
}
