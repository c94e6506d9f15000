/*
 * Asks the repository to generate a title from the listing's current title. A failure reaches
 * handleError only when it carries an ApiErrorBody.
 */
package lanberel.title

import kotlinx.coroutines.CoroutineScope
import app.common2.ApiErrorBody
import app.common2.Result2

class GenerateContinuation(
  val viewModel: TitleViewModel
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    // The generate call starts only after awaitReady returns.
    viewModel.featureGate.awaitReady()
    val repository = viewModel.titleRepository
    val title = viewModel.listingState().listing().title.value
    val result = repository.generateTitle(title)
    if (result is Result2.Error) {
      val error = result.error
      if (error is ApiErrorBody) {
        viewModel.handleError(error)
      }
    }
  }
}
