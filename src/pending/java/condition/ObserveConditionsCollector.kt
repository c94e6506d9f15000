/*
 * Handles each lookup result. A success replaces the content and stops loading, and an API error
 * body goes to error handling whose retry restarts observation.
 */
package condition

import app.callbacks.StateUpdateLambda
import app.common2.ApiErrorBody
import app.common2.Result2
import kotlinx.coroutines.flow.FlowCollector
import lanberel.condition.ConditionLookupResult

class ObserveConditionsCollector(private val viewModel: ConditionViewModel) : FlowCollector<Result2<ConditionLookupResult>> {
    override suspend fun emit(data: Result2<ConditionLookupResult>) {
        if (data is Result2.Success) {
            viewModel.updateContentWithLoading(viewModel.state, false, StateUpdateLambda(1, data.data, viewModel))
            return
        }
        if (data !is Result2.Error) {
            throw NoWhenBranchMatchedException()
        }
        val error = data.error
        // Errors that are not ApiErrorBody are dropped without any change to the state.
        if (error is ApiErrorBody) {
            viewModel.handleErrorWithRetry(viewModel, error, ObserveConditionsReference(viewModel))
        }
    }
}
