/*
 * Keeps the search screen's query, filters and outgoing events, and turns query changes into
 * navigation events. Callers set currentQuery before they call searchWithFilters, because that
 * method reads it. A query of exactly ten or eleven digits skips the search and emits a
 * product-page navigation.
 */
package search.state

import app.base.compose.BaseViewModel
import ch.ricardo.shared.data.search.SearchFilters
import ch.ricardo.ui.searchResult.SearchResultOrigin
import kotlinx.coroutines.Job
import kotlinx.coroutines.CoroutineDispatcher
import app.core.livedata.SingleEventLiveData
import androidx.lifecycle.MutableLiveData
import analytics2.AdEventSink
import search.RecentSearchesRepository
import search.SearchRepository

class SearchViewModel(
    dispatcher: CoroutineDispatcher,
    val recentSearchRepository: RecentSearchesRepository,
    val searchRepository: SearchRepository,
    val analyticsManager: AdEventSink,
) : BaseViewModel(dispatcher) {

    var pendingQuery: String = ""
    var searchJob: Job? = null
    var searchUniqueId: String = ""

    var pendingNavigation: SearchNavigation? = null
    var pendingAction: SearchNavigation? = null
    val effects = SingleEventLiveData<SearchEffect>()

    val navigations = SingleEventLiveData<SearchNavigation>()

    val viewStates = MutableLiveData<SearchViewState>()

    var currentQuery = ""
    var currentFilters: SearchFilters = SearchFilters()



    /**
     * Builds a results navigation from currentQuery and the given filters with origin
     * AutocompleteResult, records it in pendingNavigation and emits it; assigning a LiveData value
     * must happen on the main thread.
     */
    fun searchWithFilters(filters: SearchFilters) {
    val newFilters = filters.copy(
        sellerNickname = filters.sellerNickname
    )

    val navigation = NavigateToSearchResult(
        query = currentQuery,
        userOrigin = SearchResultOrigin.AutocompleteResult,
        filters = newFilters,
    )
    pendingNavigation = navigation
    navigations.value = navigation
    }

    fun onQueryChanged(newQuery: String) {
        currentQuery = newQuery
        searchJob?.cancel()

        // A query that looks like an article id opens the product page directly
        if (newQuery.matches(ArticleIdPattern.ARTICLE_ID_REGEX)) {
            // For example, "1234567890" matches the pattern and opens that product, while the
            // nine-digit "123456789" falls through to a search with currentFilters.
            navigations.value = NavigateToProductDetailsPage(newQuery)
            // This is cleared so that no earlier results navigation stays recorded once the
            // product page is chosen.
            pendingNavigation = null
            return
        }

        searchWithFilters(currentFilters)
    }

    /** A failed suggestions fetch, reported as the screen's other failures are. */
    fun onSuggestionsError(throwable: Throwable) = handleError(throwable)
}
