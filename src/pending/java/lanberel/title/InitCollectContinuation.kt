/*
 * Collects the repository's title update flow, passing each emitted value to an InitCollector
 * bound to the view model.
 */
package lanberel.title

import kotlinx.coroutines.CoroutineScope

class InitCollectContinuation(
  val viewModel: TitleViewModel
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    val updates = viewModel.titleRepository.titleUpdates()
    updates.collect(InitCollector(viewModel))
  }
}
