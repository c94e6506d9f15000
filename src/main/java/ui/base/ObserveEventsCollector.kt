/*
 * Collects the view model's error channel only while the fragment lifecycle is at least STARTED,
 * and turns each event into an error display on the fragment.
 */
package ui.base

import androidx.lifecycle.flowWithLifecycle
import app.base.compose.BaseViewModel
import app.base.compose.CustomError
import app.base.compose.NetworkUnavailableEvent
import app.base.compose.NoMessageEvent
import app.ui2.ErrorState
import kotlinx.coroutines.flow.FlowCollector

internal class ObserveEventsCollector(private val fragment: BaseFragment) {

  suspend operator fun invoke() {
    val viewModel = fragment.lazyDeps
    val source = viewModel.errorChannel
    val target = fragment.lifecycle
    val eventExchange = source.flowWithLifecycle(target)

    // collect suspends until the flow ends or the calling coroutine is cancelled, so invoke does
    // not return while it is observing.
    eventExchange.collect(EventEmitter(fragment))
  }

  /**
   * A CustomError copies its title, subtitle, drawable, button flag and button resource into
   * ErrorState.CustomError. When findErrorView returns null, the event applies nothing.
   */
  private class EventEmitter(private val fragment: BaseFragment) : FlowCollector<Any> {
    override suspend fun emit(value: Any) {
      // A missing network shows the offline state and a failure with no message applies
      // InternalServerError (the events BaseViewModel.handleError emits); any other event is ignored.
      when (value) {
        is NetworkUnavailableEvent -> fragment.showErrorState()
        is NoMessageEvent -> fragment.findErrorView()?.applyState(ErrorState.InternalServerError)
        is CustomError -> fragment.findErrorView()?.applyState(
          ErrorState.CustomError(
            value.title,
            value.subtitle,
            value.drawableRes,
            value.showActionButton,
            value.actionButtonRes,
          ),
        )
      }
    }
  }
}
