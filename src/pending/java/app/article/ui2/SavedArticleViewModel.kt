/*
 * Holds the filter state for the saved-articles screen and exposes the matching paged article
 * cards. An init coroutine on the given dispatcher collects filter results from the domain and
 * rewrites savedState. savedArticles watches the selected filter in savedState, loads articles for
 * it from the domain and maps each page through MappingCollector. The paging stream is cached in
 * viewModelScope, so its collectors share the pages already loaded.
 */
package app.article.ui2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import app.analytics.AnalyticsTracker
import app.article3.ActiveArticleCardUIModelFactory
import app.article3.ArticleCardItem
import app.common2.Result2
import app.state.snapshot
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import saved.bookmark.SavedArticleDomain

class SavedArticleViewModel(
    internal val factory: ActiveArticleCardUIModelFactory,
    private val domain: SavedArticleDomain,
    internal val savedArticleAnalytics: AnalyticsTracker,
    dispatcher: CoroutineDispatcher,
) : ViewModel() {

    /**
     * While this is null, the article stream asks the domain for articles with a null selected
     * filter.
     */
    val savedState = MutableStateFlow<FilterState?>(null)

    private var pendingLoads: Int = 0

    /**
     * Only a change of selected filter starts a new load, and transformLatest cancels the previous
     * domain collection. For example, going from null to Enabled with no selection compares null
     * with null, so no reload happens; switching between Enabled and Disabled with the same
     * selection is also dropped.
     */
    val savedArticles: Flow<PagingData<ArticleCardItem>> =
        savedState.distinctUntilChanged { old, new -> old?.selectedFilter == new?.selectedFilter }
            .transformLatest { filterState ->
                domain.observeArticles(filterState?.selectedFilter)
                    .collect(MappingCollector(
                        downstream = this, // Emits mapped PagingData to a screen
                        viewModel = this@SavedArticleViewModel
                    ))
            }.cachedIn(viewModelScope)

    private var requestCount: Int = 0

    init {
        viewModelScope.launch(dispatcher) {
            domain.getFilters().collect { result ->

                savedState.update { filterState ->

                    when (result) {

                        // If no state exists yet, a null result leaves it null.
                        null -> filterState?.let { currentFilterState ->
                            // Keep the current filters and selection, but disable them.
                            FilterState.Disabled(
                                filters = currentFilterState.filters.snapshot(),
                                selectedFilter = currentFilterState.selectedFilter
                            )
                        }

                        is Result2.Error -> {
                            // An error clears both the filters and the selection, so the articles
                            // are then requested with no filter.
                            null
                        }

                        is Result2.Success -> {

                            // Keep the selection only if it is still among the new filters
                            val selectedItem = filterState?.selectedFilter?.takeIf { selectedFilter ->
                                result.value.primary.any { it.id == selectedFilter.id } ||
                                    result.value.secondary.any { it.id == selectedFilter.id }
                            }

                            // Example: a selection with id 7 and new primary ids 3 and 7 keeps the
                            // selection. If id 7 is in neither list, the selection becomes null
                            // and the articles reload unfiltered.
                            FilterState.Enabled(
                                filters = result.value.snapshot(),
                                selectedFilter = selectedItem
                            )
                        }
                    }
                }
            }
        }
    }
}
