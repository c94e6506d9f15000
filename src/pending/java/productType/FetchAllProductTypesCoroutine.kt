/*
 * Fetches every product type through the interactor. On success it opens search with the results.
 * On failure it hands the error to the view model's error handler, along with callbacks.
 */
package productType

import app.common2.ApiErrorBody
import app.common2.Result2

class FetchAllProductTypesCoroutine(
    private val viewModel: ProductTypeViewModel,
) : suspend () -> Unit {
    override suspend fun invoke() {
        // The result is either Success with the product types or Error with an error body.
        when (val result = viewModel.interactor.getProductTypes()) {
            is Result2.Success -> {
                viewModel.updateState(
                    viewModel.state,
                    ProductTypeSearchStartContentMapper(
                        suggestions = result.value,
                        viewModel = viewModel
                    )
                )
            }

            is Result2.Error -> {
                // Only ApiErrorBody errors are handled, and any other error leaves the state
                // unchanged.
                when (result.error) {
                    is ApiErrorBody -> {
                        // Retry-continue relaunches this same fetch in the view model's scope.
                        // Retry-search closes the search dialog. New overlays are written into
                        // state, and navigation requests go to the view model.
                        viewModel.handleErrorWithCallbacks(
                            apiErrorBody = result.error,
                            onRetryContinue = {
                                viewModel.launchInScope(FetchAllProductTypesCoroutine(viewModel = viewModel))
                            },
                            onRetrySearch = {
                                viewModel.updateState(
                                    viewModel.state,
                                    content = ProductTypeSearchHideDialogContentMapper()
                                )
                            },
                            onUpdateState = { newOverlay ->
                                viewModel.updateState(
                                    viewModel.state,
                                    content = CurrentOverlayErrorContentMapper(
                                        newOverlay = newOverlay
                                    )
                                )
                            },
                            onRequestNavigateEvent = { viewModel.handleRequestNavigateEvent(it) }
                        )
                    }
                }
            }
        }
    }
}
