/*
 * Turns each completion state from the upstream StateFlow into payment step data for the selected
 * delivery method. When options exist but none is selected yet, it selects the first one through
 * the interactor before emitting.
 */
package checkout.buynow

import app.common2.Result2
import app.error3.AppError
import ch.ricardo.checkout.completion.ui.paymentmethod.toPaymentMethodItem
import checkout.completion.payment.CompletionDataModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow

/**
 * Maps each completion state to the payment step data and preselects the first
 * payment option when none has been chosen yet.
 **/
internal class PaymentStepDataFlow(
    private val upstream: StateFlow<CompletionDataModel>,
    private val interactor: BuyNowPaymentStepInteractorImpl
) : Flow<Result2<PaymentStepData>> {

    override suspend fun collect(collector: FlowCollector<Result2<PaymentStepData>>) {
        // Collecting a StateFlow does not complete on its own, so this call keeps emitting for as
        // long as the collector runs.
        upstream.collect { completionState ->
            val selectedDeliveryMethod = completionState.selectedDeliveryMethodLabel
            val shippingOptionDeliveryFees = completionState.deliveryMethods
            // The payment options come from the delivery method whose label is selected; an
            // unknown label gives null, which is reported as UnknownError below.
            val paymentOptions = shippingOptionDeliveryFees[selectedDeliveryMethod.label]
                ?.paymentOptions
                ?.map {
                    it.paymentType.toPaymentMethodItem()
                }

            when {
                paymentOptions == null || paymentOptions.isEmpty() -> collector
                    .emit(Result2.Error(AppError.ServiceError.UnknownError))
                else -> {
                    // Writes the first option as the selection; the emitted data below still uses
                    // the state read before this call, so its selectedPaymentType is null.
                    if (completionState.selectedPaymentMethod == null) {
                        interactor.onPaymentOptionSelected(
                            paymentType = paymentOptions[0].paymentMethod
                        )
                    }
                    collector.emit(
                        Result2.Success(
                            PaymentStepData(
                                options = paymentOptions,
                                selectedPaymentType = completionState.selectedPaymentMethod
                            )
                        )
                    )
                }
            }
        }
    }
}
