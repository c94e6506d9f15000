/*
 * Effect body that copies the bottom-bar state held in the mutable state, sets the view model's
 * current next-enabled flag, and writes the copy back.
 */
package description.form

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import app.bottombar.BottomBarState

class DescriptionScreenStateEffect(
    val stateHolder: MutableState<BottomBarState?>,
    val viewModel: DescriptionViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val stateHolder = stateHolder
        val state = stateHolder.value
        // A null state stays null, so no bar state is created before one exists.
        stateHolder.value = if (state != null) {
            BottomBarState.copyWith(state, 0, null, false, viewModel.isNextEnabled(), null, 55)
        } else {
            null
        }
    }
}
