package lanberel.title

import app.coroutines.h0_2
import app.common2.ApiErrorBody
import app.common2.Result2

class UndoContinuation(
  val viewModel: TitleViewModel
) : suspend (h0_2) -> Unit {
  override suspend fun invoke(scope: h0_2) {
    val result: Result2<Unit> = viewModel.titleRepository.undo()
    // Only failures carrying an ApiErrorBody are reported. Success and other errors are ignored.
    if (result is Result2.Failure) {
      val error = result.error
      if (error is ApiErrorBody) {
        viewModel.handleError(error)
      }
    }
  }
}
