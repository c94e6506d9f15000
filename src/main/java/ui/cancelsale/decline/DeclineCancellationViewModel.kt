/*
 * Drives the decline screen. On creation it loads the cancel-sale data for orderId and maps it
 * into state, and a decline click sends the message. Both outcomes reach the UI through the event
 * field of the state flow: any result that is not a success gives a toast event, and a successful
 * decline gives a success event.
 */
package ui.cancelsale.decline

import app.base.compose.CoroutineViewModel
import app.base.compose.Consumable
import ch.ricardo.shared.ui.model.ofStringRes
import kotlinx.coroutines.CoroutineDispatcher
import app.common2.Result2
import app.trade.categories.BuyingCategoryActions
import app.ui2.ButtonState
import cancelsale.CancelSaleInteractor
import com.qxl.Client.R
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update

class DeclineCancellationViewModel(
    dispatcher: CoroutineDispatcher,
    private val orderId: String,
    val declineCancellationInteractor: CancelSaleInteractor,
    val declineCancellationUiMapper: DeclineCancellationUiMapper,
    private val myBuyingAnalytics: BuyingCategoryActions,
) : CoroutineViewModel<DeclineCancellationUiData>(dispatcher) {

    /**
     * Seeds the same button labels and enabled flags as the mapper, so the screen can render them
     * before loading ends.
     */
    private val uiState = MutableStateFlow(
        DeclineCancellationUiData(
            declineButton = ButtonState.Disabled(ofStringRes(R.string.OrderDetails_BuyerCancellation_Button_Reject)),
            cancelButton = ButtonState.Enabled(ofStringRes(R.string.OrderDetails_BuyerCancellation_Button_Cancel))
        )
    )

    override val stateFlow: StateFlow<DeclineCancellationUiData> = uiState

    init {
        launchInScope {
            val result = declineCancellationInteractor.getCancelSale(orderId)
            if (result is Result2.Success) {
                // Replaces the whole state instead of copying it, so any event already set is
                // cleared.
                uiState.update {
                    declineCancellationUiMapper.map(
                        result.value
                    )
                }
            } else emitErrorEvent()
        }
    }

    private fun emitErrorEvent() {
        uiState.update {
            it.copy(
                event = Consumable(DeclineEvent.ShowToast())
            )
        }
    }

    private fun emitSuccessEvent() {
        uiState.update {
            it.copy(
                event = Consumable(DeclineEvent.Success)
            )
        }
    }

    /**
     * Each call launches its own request, and only the event field changes while the other fields
     * stay as they are.
     */
    fun onDeclineClicked(message: String) {
        launchInScope {
            val result = declineCancellationInteractor.declineCancellation(orderId, message)
            if (result is Result2.Success) {
                emitSuccessEvent()
            } else emitErrorEvent()
        }
    }

}
