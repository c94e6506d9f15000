/*
 * Keeps the saved-searches screen state in a StateFlow that onStart fills from the bookmark
 * interactor, caching each fetched search by its searchId. Later edits, such as an article's
 * bookmark flag or a search's email switch, rebuild the list from the current state and publish a
 * new state object. Those edits build states from defaults, so loading, error and navigationEvent
 * go back to false and null. Scroll positions for the whole list and for each search's article row
 * are kept alongside the state.
 */
package app.savedsearches

import app.analytics.tracking.ArticleAnalyticsTracker
import app.article2.ArticleModel
import app.base.compose.BaseViewModel
import app.promo.BookmarkInteractor
import app.ranges.ScrollState
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import saved.search.SavedSearch

class SavedSearchesViewModel(
    dispatcher: CoroutineDispatcher,
    internal val bookmarkInteractor: BookmarkInteractor,
    internal val cockpitAnalytics: ArticleAnalyticsTracker,
) : BaseViewModel(dispatcher) {

    internal val viewState = MutableStateFlow(SavedSearchesViewState(loading = true))
    private val pendingArticles = ArrayList<ArticleModel>()
    internal val removedSearchIds = ArrayList<String>()
    // The list's scroll position, kept while the screen's view is gone.
    internal var pageInfo: ScrollState = ScrollState(0, 0)
    /**
     * Keyed by searchId, holding the latest instance fetched for each id; every onStart replaces it
     * with the newer data.
     */
    internal val savedSearchCache: MutableMap<String, SavedSearch> = mutableMapOf()

    /**
     * The scroll position of each saved search's article row, by searchId.
     */
    internal val searchScreenItemStateCache: MutableMap<String, ScrollState> = mutableMapOf()

    internal val currentSearches: List<SavedSearch> get() = viewState.value.savedSearches

    fun refreshSavedSearches() = onStart()

    fun saveScrollState(searchId: String, scrollState: ScrollState) {
        searchScreenItemStateCache[searchId] = scrollState
    }

    /**
     * A failed load ends the loading state and hands the error to the screen.
     */
    private fun handleLoadFailure(throwable: Throwable) {
        viewState.update { it.copy(loading = false, error = throwable) }
    }

    override fun onStart() {
        // Resetting first means a refresh drops the old list and any earlier error before
        // fetching.
        viewState.value = SavedSearchesViewState(loading = true)
        // handleLoadFailure is the failure callback, and the state it copies is the reset one, so
        // the list stays empty.
        launchSafely(::handleLoadFailure) {
            val response = bookmarkInteractor.getSavedSearches()
            // The map only fills the cache and returns the same searches; ids missing from a newer
            // response stay cached.
            val searches = response.map { search ->
                search.also { savedSearchCache[it.searchId] = it }
            }
            viewState.update {
                it.copy(loading = false, savedSearches = searches)
            }
        }
    }

    fun updateArticleBookmark(articleId: String, bookmarked: Boolean) {
        // The edit works on a copy, so viewState is untouched until some search really changes.
        val modified = currentSearches.toMutableList()
        modified.forEachIndexed { index, search ->
            val articles = search.searchArticles.toMutableList()
            var changed = false
            articles.forEachIndexed { i, article ->
                if (article.id == articleId && article.onWishlist != bookmarked) {
                    articles[i] = article.copy(onWishlist = bookmarked)
                    changed = true
                }
            }

            // Publishes a fresh state for every search that contained the article
            if (changed) {
                modified[index] = search.copy(searchArticles = articles)
                // Each emission holds every change made so far, so with the article in searches 0
                // and 2 the second emission carries both.
                viewState.value = SavedSearchesViewState(savedSearches = modified)
            }
        }
    }

    internal fun setSavedSearchEnabled(searchId: String, enabled: Boolean) {
        // An unknown id gives -1, and then no state is published.
        val searchIndex = currentSearches.indexOfFirst { it.searchId == searchId }

        if (searchIndex != -1) {
            val updatedList = currentSearches.toMutableList().apply {
                this[searchIndex] = currentSearches[searchIndex].copy(isEmailActive = enabled)
            }

            viewState.value = SavedSearchesViewState(savedSearches = updatedList)
        }

        // This runs whether or not the id was found.
        removedSearchIds.remove(searchId)
    }
}
