/*
 * Passes each delivery-method result that a flow emits to the view model. Successes go to
 * handleSuccess. Errors reach completionErrorHandler only when they are an ApiErrorBody.
 */
package app.checkout.deliverymethod

import app.common2.ApiErrorBody
import app.common2.Result2
import deliverymethod.DeliveryMethodData
import kotlinx.coroutines.flow.FlowCollector

class DeliveryMethodCollector(
    private val viewModel: RapidCheckoutDeliveryMethodViewModel
) : FlowCollector<Result2<DeliveryMethodData>> {
    override suspend fun emit(value: Result2<DeliveryMethodData>) {
        handleResult(value)
    }

    private suspend fun handleResult(result: Result2<DeliveryMethodData>) {
        when (result) {
            is Result2.Success -> viewModel.handleSuccess(result.value)
            is Result2.Error -> {
                val error = result.error
                // Any error of another type ends the branch without a call.
                if (error is ApiErrorBody) {
                    viewModel.completionErrorHandler.handleError(error)
                }
            }
        }
    }
}
