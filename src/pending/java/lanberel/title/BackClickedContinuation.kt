package lanberel.title

import kotlinx.coroutines.CoroutineScope

class BackClickedContinuation(
  val viewModel: TitleViewModel
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    // Without pending changes to discard, the current title is saved instead
    if (!viewModel.shouldDiscardOnBack) {
      val title = viewModel.listingState().listing().title.value
      // Passes false, whereas SubmitContinuation passes true.
      viewModel.titleFormSubmit(title, false)
      return
    }
    // Changes are discarded before the back exit event is set on the state.
    viewModel.titleRepository.discardChanges()
    viewModel.updateListingContent(viewModel.uiStateFlow, ListingFunction1(0))
  }
}
