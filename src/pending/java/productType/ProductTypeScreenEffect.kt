/*
 * Launches a TrackScreenViewedCoroutine for the given view model through
 * CoroutineViewModel.launchInScope.
 */
package productType

import app.base.compose.CoroutineViewModel

suspend fun ProductTypeScreenEffect(viewModel: ProductTypeViewModel) {
    CoroutineViewModel.launchInScope(viewModel, TrackScreenViewedCoroutine(viewModel))
}
