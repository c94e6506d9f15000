/*
 * Starts collecting the view model's messageChannel in the given scope and passes each message to
 * CollectMessagesCoroutine. launchIn returns at once, and collection lasts until that scope is
 * cancelled. Messages emitted before collection starts are never received.
 */
package app.base.compose

import androidx.compose.material.SnackbarHostState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class SubscribeToMessagesCoroutine(
    private val viewModel: BaseViewModel,
    private val fragment: BaseComposeFragment<*>,
    private val snackbarHostState: SnackbarHostState,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val messages = viewModel.messageChannel
        val collector = CollectMessagesCoroutine(fragment, snackbarHostState)
        messages.onEach(collector).launchIn(scope)
    }
}
