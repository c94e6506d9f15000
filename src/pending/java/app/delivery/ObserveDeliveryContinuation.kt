/*
 * Collects the interactor's stream of delivery-info results and turns each one into a state update
 * or an error. A success replaces the content through a StateMapper and clears the loading flag.
 * An ApiErrorBody error goes to the view model's retry handler together with an
 * ObserveDeliveryFunction, so a retry launches a fresh collection.
 */
package app.delivery

import app.callbacks.StateMapper
import app.common2.ApiErrorBody
import app.common2.Result2
import delivery2.DeliveryInfo
import kotlinx.coroutines.flow.FlowCollector

class ObserveDeliveryContinuation(
    private val viewModel: DeliveryViewModel
) {
    suspend fun invoke() {
        // collect suspends until the flow completes, so this continuation stays active for as long
        // as the stream emits.
        viewModel.interactor.observeDeliveryInfo().collect(DeliveryStateCollector(viewModel))
    }

    class DeliveryStateCollector(
        private val viewModel: DeliveryViewModel
    ) : FlowCollector<Result2<DeliveryInfo>> {
        override suspend fun emit(value: Result2<DeliveryInfo>) {
            when (value) {
                is Result2.Success -> {
                    viewModel.state.updateContentWithLoading(
                        isLoading = false,
                        update = StateMapper(2, viewModel, value.value)
                    )
                }

                is Result2.Error -> {
                    // Only an ApiErrorBody is passed to the retry handler; any other error type
                    // matches no branch and produces no state change.
                    when (val error = value.error) {
                        is ApiErrorBody -> {
                            viewModel.handleErrorWithRetry(
                                error = error,
                                retry = ObserveDeliveryFunction(viewModel)
                            )
                        }
                    }
                }
            }
        }
    }
}
