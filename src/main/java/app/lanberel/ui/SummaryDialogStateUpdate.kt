/*
 * Swaps the top bar's back handler for a SummaryBackAction, so back taps are ignored while
 * submitting; a null bar stays null.
 */
package app.lanberel.ui

import androidx.compose.runtime.MutableState
import app.navigation3.TopBarState

private class SummaryDialogStateUpdate(
    private val state: MutableState<TopBarState?>,
    private val uiState: SummaryViewState,
    private val onDismiss: () -> Unit,
) {

    suspend fun suspendFunction() {
        state.value = state.value?.copy(
            onBackClicked = SummaryBackAction(uiState, onDismiss)
        )
    }
}
