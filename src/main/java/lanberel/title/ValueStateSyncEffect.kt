/*
 * Copies canSave into the bottom bar state's enabled flag, and a null state stays null.
 */
package lanberel.title

import androidx.compose.runtime.MutableState
import app.bottombar.BottomBarState
import kotlinx.coroutines.CoroutineScope

internal fun CoroutineScope.ValueStateSyncEffect(
    valueState: MutableState<BottomBarState?>,
    viewModel: TitleViewModel,
) {
    valueState.value = valueState.value?.copy(
        enabled = viewModel.canSave.value,
    )
}
