/*
 * Holds the settings screen's state and two event streams, which the action classes read and
 * change. Navigation events and MFA effect events go out through buffered shared flows, and the
 * MFA part of the state is rewritten through setMfaState.
 */
package app.preference.widgets

import analytics2.AdEventSink
import app.base.compose.BaseViewModel
import app.mfa.MfaDomain
import app.ui.PermissionPromptModel
import app.ui.overlay.ViewState
import app.base.compose.ViewEvent
import app.user.UserSession
import auth.session.SessionDomain
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

class SettingsViewModel(
    dispatcher: CoroutineDispatcher,
    val userSessionManager: UserSession,
    val sessionDomain: SessionDomain,
    private val analyticsManager: AdEventSink,
    val mfaDomain: MfaDomain,
) : BaseViewModel(dispatcher) {

    /**
     * extraBufferCapacity lets tryEmit succeed while up to eight events wait for slow collectors;
     * when no collector is present, emitted events are not kept.
     */
    val events: MutableSharedFlow<NavigationEvent> = MutableSharedFlow(extraBufferCapacity = 8)
    internal val state = MutableStateFlow(
        ViewState<SettingsPlaceholder, SettingsContentState, ViewEvent>(
            content = SettingsContentState(
                showMfaOption = false,
                mfaState = MfaState(
                    pending = false,
                    enrollState = LoadState.LoadingState
                ),
                requiredAction = null
            )
        )
    )

    val effects: MutableSharedFlow<MfaEvent> = MutableSharedFlow(extraBufferCapacity = 8)
    var enrollJob: Job? = null
    var mfaRefreshJob: Job? = null

    /**
     * The given block is never invoked here; only a navigate-to-login event is emitted.
     */
    override fun onBlocked(block: suspend () -> Unit) {
        events.tryEmit(NavigateToLogin)
    }

    /**
     * The defaults read the current pending and enrollState, so a caller passes only what changes.
     * For example, updateEnrollState(pending = true) keeps enrollState and showMfaOption as they
     * are.
     */
    fun updateEnrollState(
        pending: Boolean = state.value.content.mfaState.pending,
        enrollState: LoadState = state.value.content.mfaState.enrollState
    ) = setMfaState(state.value.content.showMfaOption, pending, enrollState)

    fun setMfaState(
        showMfaOption: Boolean,
        pending: Boolean,
        enrollState: LoadState
    ) {
        state.update {
            it.copy(
                content = state.value.content.copy(
                    showMfaOption = showMfaOption,
                    mfaState = MfaState(
                        pending = pending,
                        enrollState = enrollState
                    )
                )
            )
        }
    }

    /**
     * Sets the prompt stored as requiredAction, or clears it when given null, leaving the MFA
     * fields alone.
     */
    fun setPendingDialog(prompt: PermissionPromptModel?) {
        state.update {
            it.copy(content = state.value.content.copy(requiredAction = prompt))
        }
    }
}
