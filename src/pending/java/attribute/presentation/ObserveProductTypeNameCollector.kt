/*
 * Flow collector for the product type name. Each successful name is passed with 2 to
 * `MappingFunction`, and the result is applied to the view model's state through `updateState`. An
 * error result leaves the state unchanged, whether it is an API error or not.
 */
package attribute.presentation

import app.common2.ApiErrorBody
import app.common2.Result2
import app.webview.MappingFunction
import kotlinx.coroutines.flow.FlowCollector

class ObserveProductTypeNameCollector(private val viewModel: AttributeViewModel) : FlowCollector<Result2<String>> {

    override suspend fun emit(value: Result2<String>) {
        when (value) {
            is Result2.Success -> {
                val typeName = value.value as String
                viewModel.updateState(viewModel.state, MappingFunction(typeName, 2))
            }
            is Result2.Error -> {
                val isApiError = value.error is ApiErrorBody
            }
        }
    }
}
