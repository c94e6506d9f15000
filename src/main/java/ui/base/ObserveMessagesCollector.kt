/*
 * Collects the view model's message channel while the fragment lifecycle is at least STARTED and
 * shows each message as a snackbar. invoke keeps suspending for as long as collection runs.
 */
package ui.base

import androidx.lifecycle.flowWithLifecycle
import app.base.compose.BaseViewModel
import app.common2.Message
import kotlinx.coroutines.flow.FlowCollector

internal class ObserveMessagesCollector(private val fragment: BaseFragment) {

  suspend operator fun invoke() {
    val viewModel = fragment.lazyDeps
    val source = viewModel.messageChannel
    val target = fragment.lifecycle
    val messageExchange = source.flowWithLifecycle(target)

    messageExchange.collect(MessageEmitter(fragment))
  }

  private class MessageEmitter(private val fragment: BaseFragment) : FlowCollector<Message> {
    override suspend fun emit(value: Message) {
      fragment.showSnackbar(value)
    }
  }
}
