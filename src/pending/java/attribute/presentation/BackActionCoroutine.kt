package attribute.presentation

import kotlinx.coroutines.CoroutineScope

/**
 * Coroutine run when navigating back from the attribute step.
 *
 * Clears the interactor when [AttributeViewModel.trackNextEnabled] is set and the view model is not compact, and resets
 * it when [AttributeViewModel.trackNextEnabled] is not set.
 */
internal class BackActionCoroutine(private val viewModel: AttributeViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // With trackNextEnabled and a compact view model, neither clear nor reset runs.
        if(viewModel.trackNextEnabled && !viewModel.isCompact) {
            viewModel.interactor.clear()
        } else if (!viewModel.trackNextEnabled) {
            viewModel.interactor.reset()
        }
    }
}
