/*
 * Each emitted list replaces the view model state via DaldeVioFilterMapper and then calls init, so
 * init runs once per emission.
 */
package app.callbacks

import kotlinx.coroutines.flow.FlowCollector

class ListCollector<T>(val viewModel: DaldeVioViewModel) : FlowCollector<List<T>> {

    override suspend fun emit(value: List<T>) {
        viewModel.updateState(
            viewModel.uiState,
            DaldeVioFilterMapper(0, value, viewModel),
        )
        viewModel.init()
    }
}
