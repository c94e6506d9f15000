/*
 * Shows each collected message as a plain snackbar when it has no action, and hands it to the
 * fragment's action handling otherwise. showSnackbar suspends until the snackbar is dismissed, so
 * messages appear one at a time.
 */
package app.base.compose

import androidx.compose.material.SnackbarHostState
import app.common2.Message

class CollectMessagesCoroutine(
    private val fragment: BaseComposeFragment<*>,
    private val snackbarHostState: SnackbarHostState,
) : suspend (Message) -> Unit {
    override suspend fun invoke(message: Message) {
        val action = message.action
        if (action == null) {
            snackbarHostState.showSnackbar(message.text)
        } else {
            fragment.handleMessageWithAction(snackbarHostState, message, action)
        }
    }
}
