/*
 * Base view model that exposes state as a StateFlow and launches coroutines in viewModelScope, so
 * they are cancelled when it is cleared.
 */
package app.base.compose

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.StateFlow

abstract class CoroutineViewModel<T>(
    val main: CoroutineDispatcher
) : ViewModel() {

    abstract val stateFlow: StateFlow<T>

    /**
     * Uses the injected main dispatcher unless another is given.
     */
    fun launchInScope(
        dispatcher: CoroutineDispatcher = main,
        block: suspend CoroutineScope.() -> Unit
    ): Job = viewModelScope.launch(dispatcher, block = block)

}
