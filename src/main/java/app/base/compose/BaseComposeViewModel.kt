/*
 * Holds a lateinit view-state flow of loading, content and event on top of BaseViewModel, and
 * rewrites the content through it. A subclass must assign viewState before any method here runs,
 * including failure handling.
 */
package app.base.compose

import app.ui.overlay.ViewState
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow

abstract class BaseComposeViewModel<Loading : Any, Content : Any>(
    dispatcher: CoroutineDispatcher,
) : BaseViewModel(dispatcher) {
    lateinit var viewState: MutableStateFlow<ViewState<Loading, Content, ViewEvent>>

    /**
     * Loops until compareAndSet wins, so the lambda may run several times and should have no side
     * effects. The new state keeps only its content, with loading and event set to null.
     */
    fun setContent(content: (Content) -> Content) {
        val stateFlow = viewState
        do {
            val value = stateFlow.value
            val newContent = content(viewState.value.content)
        } while (!stateFlow.compareAndSet(value, ViewState<Loading, Content, ViewEvent>(null, newContent, null)))
    }

    final override fun handleException(throwable: Throwable) {
        // Clears the loading value before the base handling shows any message.
        viewState.value = viewState.value.copy(null)
        super.handleException(throwable)
    }

    suspend fun updateViewState(update: suspend (Content) -> Content, loading: Loading?) {
        val state = viewState.value
        val content = update(viewState.value.content)
        // Writes a copy of the state read before update suspended, so any viewState writes made
        // meanwhile are replaced.
        viewState.value = state.copy(loading, content)
    }
}
