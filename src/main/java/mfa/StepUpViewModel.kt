package mfa

import app.mfa.MfaDomain
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import app.ui.overlay.ViewState
import app.time2.TimeFormatter
import app.base.compose.BaseComposeViewModel
import app.base.compose.Consumable

/**
 * A ViewModel which represents the UI for the MFA step-up screen.
 */
class StepUpViewModel(
    /**
     * Domain level APIs for MFA notifications.
     */
    val mfaDomain: MfaDomain,

    dispatcher: CoroutineDispatcher,
) : BaseComposeViewModel<Unit, MFAStepUpUiState>(dispatcher = dispatcher) {
    val timeUtil = TimeFormatter

    init {
        this.viewState = MutableStateFlow(
            ViewState(
                content = MFAStepUpUiState.EMPTY,
            ),
        )
    }

    /**
     * Replaces the content with a fresh MfaLoginUiState; approve and deny call this when there is
     * no notification or on an ApiErrorBody error.
     */
    fun sendNavigationEvent() {
        this.setContent { it.copy(event = Consumable(MfaEvent.ReturnErrorEvent)) }
    }

    /** The close button: the screen ends without an answer. */
    fun close() {
        this.setContent { it.copy(event = Consumable(MfaEvent.CloseEvent)) }
    }
}
