/*
 * Runs one search round for the search-result view model. It first marks loading. If the filters
 * differ from those last recorded by the collector, it clears items and resets the search domain.
 * When no items are loaded, it marks a first-page load, dispatches the initial search job and
 * collects the search flow into SearchResultCollector, which writes each model into view-model and
 * UI state. It then sends ShowSearchResults and writes a final UI state that clears the loading
 * flags. pendingFilters is the shared state linking the collector to the next run's filter check.
 */
package app.search.navigation

import actions.ViewModelAction
import analytics.TrackingFormatter
import android.net.Uri
import ch.ricardo.ui.searchResult.SearchResultViewModel
import filterheader.FilterHeader
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import search2.SearchResultModel
import scroll.ScrollPosition
import state.UiState

class FetchSearchResultsJob(
    private val viewModel: SearchResultViewModel,
    private val query: String
) {
    suspend operator fun invoke(coroutineScope: CoroutineScope) {
        with(viewModel) {
            uiStateFlow.update { previous ->
                previous.copy(loading = previous.loading?.copy(isLoading = true))
            }

            // pendingFilters is set by SearchResultCollector.emit, so this is true only when
            // filters changed after the last collected result. Clearing items here makes the
            // empty-items branch below run.
            if (pendingFilters != searchState().filters) {
                updateItems(emptyList())

                searchResultDomain.reset()
            }

            // Only fetch a new page when nothing is loaded yet.
            if (items.isEmpty()) {
                // isEndReached is reset because a new result set starts with no known last page.
                uiStateFlow.update { previous ->
                    previous.copy(loading = previous.loading?.copy(isFirstPageLoading = true, isEndReached = false))
                }

                dispatch(ViewModelAction(viewModel, 2), InitialSearchJob(viewModel, query)::invoke)

                // The third argument is currentPage.value - 1; a current page of 1 passes 0.
                // collect suspends until the flow ends, so the code below runs after every
                // emission has been handled.
                searchResultDomain
                    .search(searchState().searchText, searchState().filters, currentPage.value - 1, 0)
                    .collect(SearchResultCollector(viewModel))
            }

            viewEvents.send(ShowSearchResults)

            // Rebuilds content with the list scrolled back to position (0, 0), bookmark flags
            // taken from searchState and isFabVisible, and a fresh filter state.
            uiStateFlow.update { previous ->
                val content = contentState().copy(
                    listPosition = ScrollPosition(0, 0),
                    bookmarkState = contentState().bookmarkState.copy(
                        saved = searchState().isSaved,
                        showFAB = isFabVisible()
                    ),
                    filterState = getFilterState()
                )
                // The UiState is built new rather than copied from previous, with null as its
                // third argument.
                UiState(previous.loading?.copy(isLoading = false, isFirstPageLoading = false), content, null)
            }
        }
    }

    /**
     * Copies each emitted SearchResultModel into the view model's search state, then publishes the
     * new results and end-of-list flag.
     */
    class SearchResultCollector(
        private val viewModel: SearchResultViewModel
    ) : FlowCollector<SearchResultModel> {
        override suspend fun emit(value: SearchResultModel) {
            var categoryName: String? = null
            with(viewModel) {
                pageIndex = value.totalCount
                // Records the filters used for this result, which the next run of the job compares
                // against.
                pendingFilters = searchState().filters

                val state = searchState()
                state.suggestedFilters = value.suggestedFilters
                state.facets = value.facets
                val filter = value.articleFilters.firstOrNull()
                // Only the first article filter is used; with none, the header is cleared to null.
                state.filterHeader = if (filter != null) {
                    val imageThumbnailUri = searchState().filters.imageThumbnailUri
                    // With a thumbnail URI in the filters, that URI replaces the parsed imageUrl
                    // and the subtitle is empty; otherwise the filter's description is used.
                    val subtitle = if (imageThumbnailUri != null) "" else filter.description
                    FilterHeader(imageThumbnailUri ?: Uri.parse(filter.imageUrl), filter.name, subtitle)
                } else {
                    null
                }
                // Falls back to searchAlertId when savedSearchId is null, and isSaved is true only
                // for a non-null, non-empty id.
                state.savedSearchId = value.savedSearchId ?: value.searchAlertId
                searchState().isSaved = !state.savedSearchId.isNullOrEmpty()
                state.searchId = value.searchId

                // categoryName stays null without a category id and is then passed to
                // buildResultItems that way.
                val categoryId = searchState().filters.categoryId
                if (categoryId != null) {
                    categoryName = categoryRepository.getCategoryName(categoryId)
                }

                // Only wishlisted articles are tracked, each with its position in this page; for
                // example, the third article passes index 2.
                value.articles.forEachIndexed { index, articleModel ->
                    if (articleModel.onWishlist)
                        searchResultAnalytics.track(
                            articleModel,
                            pageIndex,
                            TrackingFormatter.format(trackingFilters()),
                            searchState().searchText,
                            index,
                            value.searchId
                        )
                }

                uiStateFlow.update { previous ->
                    previous.copy(
                        content = contentState().copy(searchResults = buildResultItems(value, categoryName)),
                        loading = previous.loading?.copy(isEndReached = value.isLastPage)
                    )
                }

                // A PostSearchJob is launched once per emitted model, after the UI state has been
                // updated.
                launchSafely(PostSearchJob(viewModel)::invoke)
            }
        }
    }
}
