/*
 * Loads payment details for one order from the repository and exposes the outcome as a
 * PaymentDetailsState flow that the sheet collects. Construction starts a load at once through
 * launchInScope. State begins as LoadingState and then becomes SuccessState with mapped cards, or
 * ErrorState on any failure. loadPaymentDetails is public so the sheet's retry can call it again.
 */
package app.paymentdetails

import ch.ricardo.data.models.response.torlaZo.TorlazoResponse
import app.common2.ApiErrorBody
import app.common2.Result2
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import torlazo.TorlazoRepository
import app.base.compose.CoroutineViewModel

class PaymentDetailsViewModel(
    dispatcher: CoroutineDispatcher,
    private val orderId: String,
    private val torlazoRepository: TorlazoRepository,
    private val paymentDetailsUiMapper: PaymentDetailsUiMapper,
) : CoroutineViewModel<PaymentDetailsState>(dispatcher) {


    val state: MutableStateFlow<PaymentDetailsState> = MutableStateFlow(PaymentDetailsState.LoadingState)

    /**
     * stateFlow and state are the same object, so anything written to state is seen through either
     * one.
     */
    override val stateFlow: MutableStateFlow<PaymentDetailsState>
        get() = state

    init {
        launchInScope {
            loadPaymentDetails(orderId)
        }
    }

    /**
     * The orderId parameter shadows the property. The init load and the sheet's retry both pass
     * the order id this view model was created with.
     */
    suspend fun loadPaymentDetails(orderId: String) {
        // Only an ApiErrorBody error reaches onError. Any other error type sets ErrorState
        // directly.
        when (
            val result =
                torlazoRepository.getTorlazo(
                    orderId
                )
        ) {

            is Result2.Error -> {
                (result.error as? ApiErrorBody)?.let {
                    this.onError(
                        it
                    )
                } ?: run { state.value = PaymentDetailsState.ErrorState }
            }
            is Result2.Success -> {
                this.onSuccess(result.data)
            }
        }
    }

    private fun onSuccess(torlazoResponse: TorlazoResponse) {
        state.value = PaymentDetailsState.SuccessState(paymentDetailsUiMapper.toPaymentDetails(torlazoResponse))
    }

    private fun onError(error: ApiErrorBody) {
        state.value = PaymentDetailsState.ErrorState
    }
}
