/*
 * Holds the accept-cancellation sheet's state and loads it once, when the ViewModel is created.
 * The state starts with only the two buttons set. An init coroutine then fetches the cancellation
 * for orderId. On success it replaces the whole state with mapped data; otherwise it adds a toast
 * event to the current state. The state is a public mutable flow, so extension functions such as
 * onAcceptClickedCoroutine can update it after later calls.
 */
package app.cancelsale.sheet

import app.base.compose.Consumable
import app.base.compose.CoroutineViewModel
import app.cancelsale.CancelSaleInteractor
import app.common2.Result2
import app.trade.categories.BuyingCategoryActions
import app.ui2.ButtonState
import ch.ricardo.shared.ui.model.ofStringRes
import com.qxl.Client.R
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update

internal class AcceptCancellationViewModel(
    dispatcher: CoroutineDispatcher,
    val acceptCancellationInteractor: CancelSaleInteractor,
    val acceptCancellationUiMapper: AcceptCancellationUiDataProvider,
    val myBuyingAnalytics: BuyingCategoryActions,
    val orderId: String,
) : CoroutineViewModel<AcceptCancellationUiData>(dispatcher) {

    val state = MutableStateFlow(
        AcceptCancellationUiData(
            acceptButton = ButtonState.Disabled(ofStringRes(R.string.OrderDetails_BuyerCancellation_Button_Accept)),
            cancelButton = ButtonState.Enabled(ofStringRes(R.string.OrderDetails_BuyerCancellation_Button_Cancel))
        )
    )

    override val stateFlow: StateFlow<AcceptCancellationUiData>
        get() = state


    init {
        launchInScope {
            when (val result = acceptCancellationInteractor.fetchCancelSale(orderId)) {
                is Result2.Success -> state.update {
                    // This replaces the state outright, so any event or field set before the fetch
                    // returned is dropped.
                    acceptCancellationUiMapper.createUiData(result.data)
                }
                else -> state.update {
                    // Any non-success result keeps the current buttons and only attaches a toast
                    // event, wrapped in Consumable.
                    it.copy(event = Consumable(AcceptCancellationEvent.ShowToast()))
                }
            }
        }
    }
}
