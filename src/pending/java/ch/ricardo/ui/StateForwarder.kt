package ch.ricardo.ui

import kotlinx.coroutines.flow.FlowCollector
import updates.UpdateState

/** Forwards each update state as an event of the main screen. */
internal class StateForwarder(
  private val owner: MainViewModel
) : FlowCollector<UpdateState> {
  /**
   * Loaded data becomes a message event and Failed becomes an error event, in emission order.
   */
  override suspend fun emit(value: UpdateState) {
    when (value) {
      is UpdateState.Loaded -> owner.events.post(ShowMessage(value.data))
      is UpdateState.Failed -> owner.events.post(ShowError(value.error))
    }
  }
}
