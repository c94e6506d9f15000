/*
 * Re-derives the bottom bar's primary button, enabled only when continuing is allowed and nothing
 * is busy; a null bar state stays null.
 */
package attribute.presentation

import androidx.compose.runtime.MutableState
import bottombar.BottomBarState
import bottombar.buttonStateOf

suspend fun AttributeScreenEffect3(
    bottomBarState: MutableState<BottomBarState?>,
    canContinue: Boolean,
    isBusy: Boolean,
) {
    val current = bottomBarState.value
    bottomBarState.value = current?.copy(primaryButton = buttonStateOf(canContinue && !isBusy))
}
