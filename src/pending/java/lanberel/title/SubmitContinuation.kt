/*
 * Submits the captured title through titleFormSubmit with true, where the back handler passes
 * false.
 */
package lanberel.title

import kotlinx.coroutines.CoroutineScope

class SubmitContinuation(
  val viewModel: TitleViewModel,
  val value: String
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    viewModel.titleFormSubmit(value, true)
  }
}
