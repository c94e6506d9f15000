/*
 * Base view model for payment screens. It reads the current view state and runs work whose failure
 * clears loading before the error is handled.
 */
package article.compose

import app.base.compose.BaseComposeViewModel
import app.base.compose.Idle
import app.base.compose.ViewEvent
import app.ui.overlay.ViewState
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.update

abstract class PaymentViewModel<Content : Any>(
    ioDispatcher: CoroutineDispatcher
) : BaseComposeViewModel<ButtonStyle, Content>(ioDispatcher) {
    val state: ViewState<ButtonStyle, Content, ViewEvent>
        get() = viewState.value

    /** The screen's state as it stands (the payment screens' view models copy it). */
    fun currentViewState() = state

    fun launchSafelyCancelLoadingOnError(action: suspend () -> Unit) {
        launchSafely(onError = { stopLoading(); handleException(it) }) { action() }
    }

    /**
     * Sets loading to null and error to Idle on a copy of the current state.
     */
    fun stopLoading() {
        viewState.update { state.copy(loading = null, error = Idle) }
    }
}
