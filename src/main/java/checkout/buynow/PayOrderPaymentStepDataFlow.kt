/*
 * Turns every emission of the completion state into a payment step result for one order.
 * Collection is handed to a nested collector that reloads the stored order, maps its payment
 * methods to display items, preselects the first item through the interactor when nothing is
 * chosen, and emits the options with the current selection.
 */
package checkout.buynow

import app.common2.Result2
import ch.ricardo.checkout.completion.ui.paymentmethod.toPaymentMethodItem
import checkout.completion.payment.CompletionDataModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow

class PayOrderPaymentStepDataFlow(
    private val upstream: StateFlow<CompletionDataModel>,
    private val interactor: PayOrderPaymentStepInteractor,
    private val orderId: String
) : Flow<Result2<PaymentStepData>> {
    override suspend fun collect(collector: FlowCollector<Result2<PaymentStepData>>) {
        // StateFlow collection never completes, so this suspends until the collector is cancelled;
        // each collect call gets its own collector instance.
        upstream.collect(PaymentStepDataCollector(collector, interactor, orderId))
    }

    class PaymentStepDataCollector(
        private val downstream: FlowCollector<Result2<PaymentStepData>>,
        private val interactor: PayOrderPaymentStepInteractor,
        private val orderId: String
    ) : FlowCollector<CompletionDataModel> {
        /**
         * The emitted model itself is not read; it only triggers a reload, and the selection is
         * read from the interactor's completion state instead.
         */
        override suspend fun emit(value: CompletionDataModel) {
            // An error loading the order is passed downstream unchanged, and collection carries on
            // with the next state.
            when (val result = interactor.orderRepository.getStoredOrderDetails(orderId)) {
                is Result2.Error -> downstream.emit(result)
                is Result2.Success -> {
                    val availablePaymentMethods = result.data.computePaymentMethods
                    val options = availablePaymentMethods.map {
                        it.paymentType.toPaymentMethodItem()
                    }
                    // Preselect the first option when nothing has been chosen yet
                    if (interactor.completionRepository.getCompletionState().value.selectedPaymentMethod == null && options.isNotEmpty()) {
                        interactor.onPaymentOptionSelected(
                            options.first().paymentMethod
                        )
                    }
                    // The selection is read again after the possible preselection rather than
                    // reused from the check above; with no payment methods, options is empty and
                    // nothing is preselected.
                    downstream.emit(
                        Result2.Success(
                            PaymentStepData(
                                options = options,
                                selectedPaymentType = interactor.completionRepository.getCompletionState().value.selectedPaymentMethod
                            )
                        )
                    )
                }
            }
        }
    }
}
