/*
 * Keeps the state of a paged bought-articles screen and turns filter-bar choices into interactor
 * calls or one-shot actions. On creation it records a screen view and collects the interactor's
 * filters with an ArticlesFilterCollector bound to this view model. A reload marks the content as
 * loading and waits. It then wraps the interactor's paging flow in a MappedPagingFlow, caches it
 * in a fresh pager scope and clears the loading flags.
 */
package app.braneria

import analytics.SelviFenAnalytics
import androidx.paging.PagingData
import androidx.paging.cachedIn
import app.base.compose.Consumable
import selvifen.domain.SelviFenInteractor
import selvifen.domain.SortOption
import app.filter2.Filter
import app.orders.filters.BasePagerViewModel
import app.orders.filters.FilterUiModel
import app.selvifen.BoughtArticleDomainModel
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update as updateFlow
import app.orders2.OrderStateProvider
import app.time.ScopeProvider
import app.ui.overlay.CommonViewState

class SelviFenViewModel(
    dispatcher: CoroutineDispatcher,
    selviFenAnalytics: SelviFenAnalytics,
    val selviFenInteractor: SelviFenInteractor,
    val boughtArticleUiMapper: OrderStateProvider,
    val pagerScopeProvider: ScopeProvider,
) : BasePagerViewModel<SelviFenContent>(dispatcher, pagerScopeProvider) {
    /**
     * Single source of the screen state; it starts with empty content and a null second value, and
     * stateFlow exposes it unchanged.
     */
    val state = MutableStateFlow(
        CommonViewState(
            SelviFenContent(),
            null,
        ),
    )

    init {
        selviFenAnalytics.trackScreen()
        launchInScope {
            // collect suspends here until the filters flow completes or the coroutine is
            // cancelled.
            collectArticles()
        }
    }

    override val stateFlow: StateFlow<CommonViewState<SelviFenContent>>
        get() = state

    private suspend fun collectArticles() = selviFenInteractor.getFilters().collect(
        ArticlesFilterCollector(
            viewModel = this,
        ),
    )

    private suspend fun updateArticles(
        articles: Flow<PagingData<BoughtArticleDomainModel>>,
    ): CommonViewState<SelviFenContent> {
        // The 400 ms pause comes before the state is read, so the copy built below reflects any
        // change made during the wait.
        delay(timeMillis = 400)
        val newScope = pagerScopeProvider.scope()
        val value = state.value
        val uiArticles = MappedPagingFlow(articles, this)
        // The current pager scope is cancelled before the articles are cached in the new one
        pagerScope.cancel(null)
        val selviFenContent =
            value.content.copy(
                articles = uiArticles.cachedIn(
                    scope = newScope,
                ),
                refreshing = false,
                loading = false,
            )
        // Only the articles and both flags change; the pending event and the other content fields
        // carry over from the state read above.
        return value.copy(content = selviFenContent)
    }

    fun postEvent(action: SelviFenAction) {
        state.updateFlow {
            // Wrapping the action in Consumable stores it as the content's single event, so a
            // later call overwrites any event still stored.
            it.copy(
                content = it.content.copy(
                    event = Consumable(action),
                ),
            )
        }
    }

    fun updateViewWithSelviFen() {
        // Cancelling the earlier job first stops a reload that is still waiting in its delay, so
        // rapid calls do not both write results.
        scope.cancel()
        state.updateFlow {
            it.copy(content = it.content.copy(loading = true))
        }
        scope = launchInScope {
            // updateFlow is inline, so the suspending updateArticles call can run inside its
            // lambda within this coroutine.
            state.updateFlow {
                updateArticles(
                    selviFenInteractor.loadSelviFen(),
                )
            }
        }
    }

    override fun navigateToSearchScreen(
        filter: FilterUiModel,
    ) {
        if (filter.enabled) {
            launchInScope {
                selviFenInteractor.updateFilter(Filter.SearchSentence::class)
            }
        } else {
            postEvent(SelviFenAction.RefreshAction)
        }
    }

    override fun sortSelection(
        filter: FilterUiModel,
    ) {
        val isDefault = filter.enabled
        // For example, an enabled filter applies Filter.Order(DefaultSortOption, filter.id), and a
        // disabled one sends PriceSortOption with the same id.
        val sortOption = if (isDefault) SortOption.DefaultSortOption else SortOption.PriceSortOption
        launchInScope {
            selviFenInteractor.applyFilter(Filter.Order(sortOption, filter.id))
        }
    }

    override fun navigateToSearchUserScreen(
        filter: FilterUiModel,
    ) {
        if (filter.enabled) {
            launchInScope {
                selviFenInteractor.updateFilter(Filter.User::class)
            }
        } else {
            postEvent(SelviFenAction.LoadMoreAction)
        }
    }

    override fun showFilterDetails(
        filter: FilterUiModel,
    ) {
        if (filter.enabled) {
            launchInScope {
                selviFenInteractor.updateFilter(Filter.Status::class)
            }
        } else {
            postEvent(SelviFenAction.ClearFiltersAction)
        }
    }
}
