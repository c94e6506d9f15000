package ch.ricardo.ui.filters

import app.base.compose.BaseComposeViewModel
import app.filters2.BuildInitialFiltersCoroutine
import app.filters2.FilterChip
import app.filters2.FilterUpdate
import app.filters2.FiltersContentState
import app.filters2.FiltersNavigationEvent
import app.filters2.RetrieveSearchResults
import app.promo.FilterMapper
import app.tracking.events.FilterAnalytics
import app.ui.overlay.ViewState
import search.SearchRepository
import ch.ricardo.shared.data.search.AttributeFilter
import ch.ricardo.shared.data.search.SearchFilters
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import ui.cta.CtaState

class FiltersViewModel(
    dispatcher : CoroutineDispatcher,
    private val searchRepository: SearchRepository,
    private val filtersAnalytics: FilterAnalytics,
    private val filtersManager: FilterMapper,
    private val args: FiltersInternalArgs,
) : BaseComposeViewModel(dispatcher) {

    private var eventJob: Job? = null
    val viewEvents: MutableSharedFlow<FiltersNavigationEvent> = MutableSharedFlow()
    val filterUpdates: MutableSharedFlow<FilterUpdate> = MutableSharedFlow()
    private lateinit var initialSearchFilters: SearchFilters

    init {
        if (!::initialSearchFilters.isInitialized) {
            initialSearchFilters = args.filters
            // Starts with no chips; reloadFilters builds them afterwards.
            val content = FiltersContentState(
                title = args.query,
                searchFilters = initialSearchFilters,
                filters = emptyList(),
                ctaState = CtaState.Reset
            )
            // Must be assigned before reloadFilters below, which reads and updates viewState.
            viewState = MutableStateFlow(ViewState(content = content))
        }
        reloadFilters()
    }

    fun currentState() = viewState.value.content

    /**
     * Chips are built with isFilterApplied false. The sort is stable: [a, b*, c] with b selected
     * becomes [b*, a, c].
     */
    suspend fun getFilters(attributeFilters: List<AttributeFilter>): List<FilterChip> {
        val currentFilters = currentState().searchFilters
        val filterChips = filtersManager.buildFilters(
            searchFilters = currentFilters,
            attributeFilters = attributeFilters,
            isFilterApplied = false
        )

        // Filters with selected values come first
        return filterChips.sortedWith { item1, item2 ->
            compareValues(item2.selectedValues.isNotEmpty(), item1.selectedValues.isNotEmpty())
        }
    }

    /**
     * Only the search-results job is tracked; each call launches another untracked filter-building
     * coroutine.
     */
    fun reloadFilters() {
        launchWithDefaultHandler(BuildInitialFiltersCoroutine(receiver = this))
        // Cancelling the previous results job keeps an older search from overwriting newer state.
        eventJob?.cancel()
        viewState.update {
            it.copy(content = currentState().copy(ctaState = CtaState.Retry))
        }
        eventJob = launchWithDefaultHandler(RetrieveSearchResults(receiver = this))
    }

    /**
     * A NumberFormatException goes to handleException and skips the reload; other exceptions
     * propagate.
     */
    fun updateFilters(filterCreation: () -> SearchFilters) {
        try {
            setContent { filterCreation.invoke() }
            reloadFilters()
        } catch (numberFormatException: NumberFormatException) {
            handleException(numberFormatException)
        }
    }
}
