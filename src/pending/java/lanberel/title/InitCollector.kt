/*
 * Turns each title update into view state. A successful Result2's TitleData is applied to
 * uiStateFlow through a StateReducer, and an error carrying an ApiErrorBody goes to handleError.
 */
package lanberel.title

import app.callbacks.StateReducer
import app.base.compose.BaseViewModel
import app.listing3.TitleData
import app.common2.ApiErrorBody
import app.common2.Result2
import kotlinx.coroutines.flow.FlowCollector

class InitCollector<T>(
  val viewModel: TitleViewModel
) : FlowCollector<T> {
  override suspend fun emit(value: T) {
    // Values that aren't a Result2 throw ClassCastException here.
    val result = value as Result2<*>
    if (result is Result2.Success) {
      val data = result.data as TitleData
      BaseViewModel.updateState(viewModel.uiStateFlow, StateReducer(1, data, viewModel))
    } else {
      if (result !is Result2.Error) {
        // Reached only if Result2 has a subtype other than Success and Error.
        throw NoWhenBranchMatchedException()
      }
      val error = result.error
      if (error is ApiErrorBody) {
        viewModel.handleError(error)
      }
    }
  }
}
