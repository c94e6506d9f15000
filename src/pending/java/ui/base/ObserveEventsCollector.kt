package ui.base

import androidx.lifecycle.flowWithLifecycle
import app.base.compose.BaseViewModel
import app.base.compose.CustomError
import app.base.compose.Idle
import app.base.compose.Loading
import app.base.compose.ViewEvent
import app.ui2.ErrorState
import kotlinx.coroutines.flow.FlowCollector

internal class ObserveEventsCollector(private val fragment: BaseFragment) {

  /**
   * Suspends while collecting, and collection runs only while the lifecycle is at least STARTED.
   */
  suspend operator fun invoke() {
    // lazyDeps must hold a BaseViewModel or the cast throws.
    val viewModel = fragment.lazyDeps.value as BaseViewModel
    val source = viewModel.errorChannel
    val target = fragment.lifecycle
    val eventExchange = source.flowWithLifecycle(target)

    eventExchange.collect(EventEmitter(fragment))
  }

  private class EventEmitter(private val fragment: BaseFragment) : FlowCollector<ViewEvent> {
    override suspend fun emit(value: ViewEvent) {
      // Loading shows the error state and Idle applies InternalServerError; any other event is
      // ignored.
      when (value) {
        is Loading -> fragment.showErrorState()
        is Idle -> fragment.findErrorView()?.applyState(ErrorState.InternalServerError)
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
