/*
 * Mirrors the summary's submitting and submit-enabled flags onto the bottom bar state; a null bar
 * stays null.
 */
package app.lanberel.ui

import androidx.compose.runtime.MutableState
import app.bottombar.BottomBarState

private class SummaryScreenStateUpdate(
    private val state: MutableState<BottomBarState?>,
    private val uiState: SummaryViewState,
) {

    suspend fun suspendFunction() {
        state.value = state.value?.copy(
            isLoading = uiState.isSubmitting,
            isEnabled = uiState.isSubmitEnabled
        )
    }
}
