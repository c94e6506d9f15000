/*
 * Flow collector that turns attribute results into view-model state. A success rebuilds the
 * content as a `ChipSection` and updates the loading flag. An API error goes to the shared retry
 * handling, which can call `refresh`.
 */
package attribute.presentation

import app.common2.ApiErrorBody
import app.common2.Result2
import app.listing2.ListingViewModel
import kotlinx.coroutines.flow.FlowCollector

class ObserveAttributesCollector(private val viewModel: AttributeViewModel) : FlowCollector<Result2<*>> {

    override suspend fun emit(value: Result2<*>) {
        when (value) {
            is Result2.Success -> {
                // Unchecked cast: a success whose value is not a `List` throws here.
                val list = value.value as List<*>
                ListingViewModel.updateContentWithLoading(
                    viewModel.state,
                    viewModel.state.value.isLoading && list.isEmpty(),
                    ChipSection(viewModel, list)
                )
            }
            is Result2.Error -> {
                val error = value.error
                // Errors of any other type leave the state unchanged.
                if (error is ApiErrorBody) {
                    ListingViewModel.handleErrorWithRetry(viewModel, error, viewModel::refresh)
                }
            }
        }
    }
}
