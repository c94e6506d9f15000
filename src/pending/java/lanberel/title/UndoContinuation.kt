/*
 * Runs the repository's undo. A failure carrying an ApiErrorBody goes to handleError; success and
 * other errors lead to no further action here.
 */
package lanberel.title

import kotlinx.coroutines.CoroutineScope
import app.common2.ApiErrorBody
import app.common2.Result2

class UndoContinuation(
  val viewModel: TitleViewModel
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    val result: Result2<Unit> = viewModel.titleRepository.undo()
    if (result is Result2.Error) {
      val error = result.error
      if (error is ApiErrorBody) {
        viewModel.handleError(error)
      }
    }
  }
}
