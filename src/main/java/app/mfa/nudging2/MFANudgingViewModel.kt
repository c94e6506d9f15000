package app.mfa.nudging2

import app.base.compose.BaseComposeViewModel
import app.base.compose.launchWithDefaultHandler
import kotlinx.coroutines.launch
import androidx.lifecycle.viewModelScope
import app.mfa.MfaDomain
import app.ui.PermissionPromptModel.NudgeMfaEnroll
import app.ui.overlay.ViewState
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow

class MFANudgingViewModel(
    val mfaDomain: MfaDomain, dispatcher: CoroutineDispatcher
) : BaseComposeViewModel<Unit, Any>(dispatcher) {

    /**
     * The last event is replayed, so an event emitted while no collector is active is delivered later.
     */
    internal val uiState: MutableSharedFlow<NudgingEvent> = MutableSharedFlow(replay = 1)

    init {
        // Starts with the enrollment prompt shown and enrolling off, replacing the base class's
        // view state.
        super.viewState = MutableStateFlow(ViewState(content = MFANudgingUiState(action = NudgeMfaEnroll.instance)))
    }

    // The sheet's and the fragment's calls (written from them): later closes the sheet; enrolling runs enrollNow; the
    // notification settings or the permission request come as events for the fragment.
    fun enrollLater() {
        viewModelScope.launch { uiState.emit(NudgingEvent.CloseEvent) }
    }

    fun enroll() {
        launchWithDefaultHandler { enrollNow(this@MFANudgingViewModel) }
    }

    fun showOpenSettings() {
        viewModelScope.launch {
            uiState.emit(NudgingEvent.NavigateToAppNotificationSettingsEvent)
            uiState.resetReplayCache()
        }
    }

    fun showPermissionRationale() {
        viewModelScope.launch {
            uiState.emit(NudgingEvent.RequestNotificationPermissionEvent)
            uiState.resetReplayCache()
        }
    }


}
