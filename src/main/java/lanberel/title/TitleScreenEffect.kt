package lanberel.title

import kotlinx.coroutines.CoroutineScope

/**
 * Starts two independent view model coroutines, one observing the title and one tracking the
 * screen view.
 */
internal fun CoroutineScope.TitleScreenEffect(viewModel: TitleViewModel) {
    viewModel.launchInScope {
        viewModel.observeTitle()
    }

    viewModel.launchInScope {
        viewModel.trackScreenView()
    }
}
