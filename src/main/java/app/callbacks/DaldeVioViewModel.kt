/*
 * Builds and updates the screen state. A coroutine started in the constructor collects filter
 * lists from the interactor, stores them mapped and sorted in uiState, then runs
 * UpdateViewCoroutine. refreshUiState builds the next state from a paging flow and caches it in a
 * fresh scope. The UI callbacks either send filter changes to the interactor or put a navigation
 * event into uiState.
 */
package app.callbacks

import analytics.SelviFenAnalytics as Analytics
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.paging.map
import app.base.compose.Consumable as Event
import app.base.compose.launchInScope
import app.filter2.Filter as FilterDomainModel
import app.orders.filters.BasePagerViewModel
import app.orders.filters.FilterUiModel
import ch.ricardo.daldevio.WelteRenDomainModel as SoldArticle
import ch.ricardo.daldevio.DaldeVioInteractor
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import app.time.ScopeProvider
import selvifen.domain.SortOption
import app.ui.overlay.CommonViewState

/**
 * Exposes uiState through viewState(); the filter list, article paging flow and loading flags all
 * live in one WelteRenScreenContent.
 */
public class DaldeVioViewModel : BasePagerViewModel<WelteRenScreenContent> {
    val pagerScopeProvider: ScopeProvider
    val welteRenUiMapper: WelteRenMapper
    val daldeVioInteractor: DaldeVioInteractor
    /**
     * Starts from an empty WelteRenScreenContent; every callback below changes it through
     * updateState rather than by assigning value.
     */
    val uiState: MutableStateFlow<CommonViewState<WelteRenScreenContent>>

    public constructor(
        coroutineDispatcher: CoroutineDispatcher,
        analytics: Analytics,
        daldeVioInteractor: DaldeVioInteractor,
        welteRenUiMapper: WelteRenMapper,
        pagerScopeProvider: ScopeProvider
    ) : super(coroutineDispatcher, pagerScopeProvider) {
        // The fields are assigned before launchInScope runs at the end, so the filter listener
        // never sees an unset mapper or interactor.
        this.daldeVioInteractor = daldeVioInteractor
        this.welteRenUiMapper = welteRenUiMapper
        this.pagerScopeProvider = pagerScopeProvider
        this.uiState = MutableStateFlow(CommonViewState(WelteRenScreenContent(), null))
        analytics.trackScreen()

        launchInScope { listenToFilterChanges() }
    }

    override val stateFlow: StateFlow<CommonViewState<WelteRenScreenContent>>
        get() = viewState()

    fun viewState(): StateFlow<CommonViewState<WelteRenScreenContent>> {
        return this.uiState
    }

    /**
     * Suspends for as long as getFilters keeps emitting. For each list, the filters are replaced
     * and loading is set before UpdateViewCoroutine is invoked.
     */
    private suspend fun listenToFilterChanges() {
        this.daldeVioInteractor.getFilters()
            .collect(object : FlowCollector<List<FilterDomainModel>> {

                override suspend fun emit(list: List<FilterDomainModel>) {
                    // The cast is needed because DaldeVioFilterMapper is typed (Any) -> Any.
                    // Kind 0 selects the filter reducer, which also sets loading to true.
                    this@DaldeVioViewModel.uiState.updateState {
                        // mapNotNull drops any filter the mapper maps to null, and sortedBy fixes
                        // the order by id: filters with ids 3 and 1 are shown as 1, 3, whatever
                        // order they arrive in.
                        it.copy(loading = true, filters = list.mapNotNull { filter ->
                            welteRenUiMapper.mapFilter(filter, this@DaldeVioViewModel)
                        }.sortedBy { filter -> filter.id })
                    }
                    // Then the sold articles for these filters, as the bought list reloads on each filter change.
                    UpdateViewCoroutine(this@DaldeVioViewModel)()
                }
            })
    }

    // Waits briefly, drops the current pager scope and caches the articles in a fresh one.
    internal suspend fun refreshUiState(
        articles: Flow<PagingData<SoldArticle>>
    ): CommonViewState<WelteRenScreenContent> {
        delay(400L)
        // The new scope is obtained before pagerScope is cancelled, and the mapped flow is cached
        // in it, so the cache is tied to newScope, not the cancelled one.
        val newScope = this.pagerScopeProvider.scope()
        this.pagerScope.cancel()
        // Only builds a state; uiState is not written here, so the result takes effect only where
        // a caller stores it. Refreshing and loading are both cleared, and all other fields keep
        // their current values.
        return viewState().value.copy(
            content = viewState().value.content.copy(
                articles = articles.map { pagingData ->
                    pagingData.map { welteRenUiMapper.mapArticle(it) }
                }.cachedIn(newScope),
                refreshing = false,
                loading = false
            )
        )
    }

    /**
     * Cancels whatever scope holds, raises loading, then relaunches the listener. The new handle
     * is stored back in scope so that a later init call can cancel it.
     */
    public fun init() {
        this.scope.cancel()
        this.uiState.updateState { it.copy(loading = true) }
        this.scope = launchInScope { listenToFilterChanges() }
    }

    /**
     * An enabled filter makes the interactor update the SearchSentence filter in a launched
     * coroutine. A disabled one makes no interactor call and only puts a NavigateToSearch event
     * into uiState.
     */
    override fun navigateToSearchScreen(filter: FilterUiModel) {
        if (filter.enabled) {
            launchInScope {
                daldeVioInteractor.updateFilter(FilterDomainModel.SearchSentence::class)
            }
        } else {
            val event = Event<DaldeVioEvent>(DaldeVioEvent.NavigateToSearch)
            this.uiState.updateState { it.copy(event = event) }
        }
    }

    /**
     * An enabled filter sends DefaultSortOption and a disabled one sends PriceSortOption; both
     * keep the filter's id.
     */
    override fun sortSelection(filter: FilterUiModel) {
        launchInScope {
            daldeVioInteractor.applyFilter(
                FilterDomainModel.Order(
                    ordering = if (filter.enabled) {
                        SortOption.DefaultSortOption
                    } else {
                        SortOption.PriceSortOption
                    },
                    id = filter.id
                )
            )
        }
    }

    /**
     * Same split as navigateToSearchScreen, here with the User filter type and
     * NavigateToSearchUser.
     */
    override fun navigateToSearchUserScreen(filter: FilterUiModel) {
        if (filter.enabled) {
            launchInScope {
                daldeVioInteractor.updateFilter(FilterDomainModel.User::class)
            }
        } else {
            val event = Event<DaldeVioEvent>(DaldeVioEvent.NavigateToSearchUser)
            this.uiState.updateState { it.copy(event = event) }
        }
    }

    /**
     * Same split again, for the Status filter type and NavigateToStatus.
     */
    override fun showFilterDetails(filter: FilterUiModel) {
        if (filter.enabled) {
            launchInScope {
                daldeVioInteractor.updateFilter(FilterDomainModel.Status::class)
            }
        } else {
            val event = Event<DaldeVioEvent>(DaldeVioEvent.NavigateToStatus)
            this.uiState.updateState { it.copy(event = event) }
        }
    }
}
