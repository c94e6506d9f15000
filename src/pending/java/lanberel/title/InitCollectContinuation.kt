package lanberel.title

import app.coroutines.h0_2

class InitCollectContinuation(
  val viewModel: TitleViewModel
) : suspend (h0_2) -> Unit {
  override suspend fun invoke(scope: h0_2) {
    val updates = viewModel.titleRepository.titleUpdates()
    // Suspends until the update stream ends or the coroutine is cancelled. Each result goes to
    // InitCollector.
    updates.collect(InitCollector(viewModel))
  }
}
