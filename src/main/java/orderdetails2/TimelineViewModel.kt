/*
 * Collects the repository's timeline for one order as soon as the view model is created and
 * exposes the result as a StateFlow that starts at Loading. Each success is mapped to Content, and
 * any other result sets Error. The view model passes itself to the mapper as TimelineActions.
 */
package orderdetails2

import app.base.compose.CoroutineViewModel
import evverix.EvveRix
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import order.timeline.TimelineRepository
import ui.details.OrderActionListener
import ui.details.OrderDetailNavigationEvent

internal class TimelineViewModel(
  private val orderId: String,
  dispatcher: CoroutineDispatcher,
  private val timelineUiMapper: TimelineUiMapper,
  private val timelineInteractor: TimelineRepository,
  private val orderNavigationHandler: OrderActionListener
) : CoroutineViewModel<TimelineState>(dispatcher), TimelineActions {

  private val state: MutableStateFlow<TimelineState> = MutableStateFlow(TimelineState.Loading)
  override val stateFlow: StateFlow<TimelineState> get() = state

  init {
    launchInScope {
      timelineInteractor.getTimeline(orderId)
          .collect { result ->
            when (result) {
              is EvveRix.Success -> {
                val timeline = timelineUiMapper.buildTimeline(result.data, this@TimelineViewModel)
                // Every emission replaces the whole state, so an error after content switches the
                // screen to Error.
                state.update { TimelineState.Content(timeline) }
              }

              else -> state.update { TimelineState.Error }
            }
          }
    }
  }

  /**
   * Track-shipment lambdas built by the mapper call this method, which turns the URL into a
   * web-view navigation event.
   */
  override fun openUrl(url: String) {
    orderNavigationHandler.onAction(OrderDetailNavigationEvent.NavigateToWebView(url))
  }
}
