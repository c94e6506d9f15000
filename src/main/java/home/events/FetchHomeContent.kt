/*
 * Loads the home feed and then drives the follow-up work that renders it. invoke collects the
 * whole repository flow into HomeResponseCollector, which copies each non-null section onto the
 * view model and rebuilds the root categories in the state holder. Only after collection finishes
 * does it dismiss the store dialog and hand rendering and the marketing fetch to separate
 * launches.
 */
package home.events

import ch.ricardo.data.models.response.home.HomeResponse
import app.base.compose.launchWithDefaultHandler
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

class FetchHomeContent(
    private val viewModel: HomeViewModel
) {
    suspend operator fun invoke() {
        // collect suspends until the flow completes, so every emission has been applied before
        // ShowHomeContent reads the fields.
        viewModel.homeRepository.fetch().collect(HomeResponseCollector(viewModel))
        viewModel.dismissStoreDialog()
        viewModel.launchWithDefaultHandler {
            ShowHomeContent(viewModel).invoke()
        }
        viewModel.launchSafelyLogged {
            FetchMarketingContent(viewModel).invoke()
        }
    }

    class HomeResponseCollector(
        private val viewModel: HomeViewModel
    ) : FlowCollector<HomeResponse> {
        override suspend fun emit(value: HomeResponse) {
            with(value) {
                // Null sections leave the previous value in place, while infoMessage is
                // overwritten even when it is null.
                endingSoonArticles?.let { viewModel.topSpecialListing = it }
                startingFromOneChfArticles?.let { viewModel.bottomSpecialListing = it }
                nearbyArticles?.let { viewModel.nearbyArticles = it }
                recommendedArticles?.let { viewModel.recommendedArticles = it }
                recommendedCategories?.let { viewModel.recommendedCategories = it.categories }
                viewModel.infoMessage = infoMessage
                viewModel.stateHolder.update {
                    it.copy(
                        content = viewModel.contentState.copy(
                            rootCategories = rootCategories?.categories?.map { rootCategory -> RootCategoryUiModel(
                                rootCategory.id,
                                rootCategory.name,
                                RootCategoryType.entries.find { categoryType ->
                                    categoryType.value == rootCategory.type
                                }
                            ) } ?: listOf()
                        ),
                        error = null
                    )
                }
            }
        }
    }
}
