/*
 * Fetches one order's purchase overview in its init block and exposes the outcome as a flow that
 * goes from Loading to a mapped success or Error.
 */
package app.order.overview

import app.base.compose.CoroutineViewModel
import app.common2.Result2
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import order.detail.PurchaseOverviewInteractor

internal class PurchaseOverviewViewModel(
  dispatcher: CoroutineDispatcher,
  private val orderId: String,
  private val purchaseOverviewInteractor: PurchaseOverviewInteractor,
  private val purchaseOverviewUiMapper: PurchaseOverviewUiMapper
) : CoroutineViewModel<OverviewState>(dispatcher) {

  /**
   * Starts at Loading so collectors have a value before the fetch completes.
   */
  private val state = MutableStateFlow<OverviewState>(OverviewState.LoadingState)
  override val stateFlow: StateFlow<OverviewState> = state

  init {
    launchInScope {
      // Because it is used as an expression, this when must cover every Result2 case.
      state.value = when (val purchaseOverview = purchaseOverviewInteractor.getPurchaseOverview(orderId)) {
        is Result2.Success -> purchaseOverviewUiMapper.buildSuccessState(purchaseOverview.value)
        is Result2.Error -> OverviewState.ErrorState
      }
    }
  }
}
