/*
 * Holds the filters screen state in viewState as a FiltersContentState: the query, the chosen
 * search filters, the chips and the bottom button state. Each selection handler goes through
 * updateFilters, which writes the new filters into the state and calls reloadFilters.
 * reloadFilters rebuilds the chips and restarts the results request. The action extension
 * functions read currentState() and emit on two shared flows: filterUpdates carries applied
 * filters out, and viewEvents carries navigation.
 */
package ch.ricardo.ui.filters

import app.base.compose.BaseComposeViewModel
import app.filters2.buildInitialFiltersCoroutine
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
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import app.search.results.SearchResultsAction as CtaState
import app.base.compose.launchWithDefaultHandler

/**
 * dispatcher goes to the base class, and args supply the starting query and filters.
 */
class FiltersViewModel(
    dispatcher : CoroutineDispatcher,
    val searchRepository: SearchRepository,
    val filtersAnalytics: FilterAnalytics,
    private val filtersManager: FilterMapper,
    val args: FiltersInternalArgs,
) : BaseComposeViewModel<Any, FiltersContentState>(dispatcher) {

    /**
     * Handle of the running results request; reloadFilters cancels it before launching a new one,
     * so only the newest filters keep fetching.
     */
    private var eventJob: Job? = null
    /**
     * With no collector, emitted events are lost; with a collector, one event can wait in the
     * buffer, and tryEmit returns false while it is full.
     */
    val viewEvents: MutableSharedFlow<FiltersNavigationEvent> = MutableSharedFlow(extraBufferCapacity = 1)
    val filterUpdates: MutableSharedFlow<FilterUpdate> = MutableSharedFlow(extraBufferCapacity = 1)
    /**
     * The filters passed in through args, used as the starting set.
     */
    lateinit var initialSearchFilters: SearchFilters

    init {
        if (!::initialSearchFilters.isInitialized) {
            initialSearchFilters = args.filters
            val content = FiltersContentState(
                query = args.query,
                searchFilters = initialSearchFilters,
                filters = emptyList(),
                ctaState = CtaState.Reset
            )
            // Seeds viewState before reloadFilters reads it; the chip list starts empty and the
            // button starts at Reset.
            viewState = MutableStateFlow(ViewState(content = content))
        }
        reloadFilters()
    }

    fun currentState() = viewState.value.content

    /**
     * Asks the mapper for chips for the current filters as a full, not basic, search and drops
     * null entries. The sort is stable, so [A unselected, B selected, C unselected] becomes [B, A,
     * C].
     */
    suspend fun getFilters(attributeFilters: List<AttributeFilter>?): List<FilterChip> {
        val currentFilters = currentState().searchFilters
        val filterChips = filtersManager.getFilters(
            filters = currentFilters,
            attributeFilters = attributeFilters,
            isBasicSearch = false
        ).filterNotNull()

        // Filters with selected values come first
        return filterChips.sortedWith { item1, item2 ->
            compareValues(item2.selectedValues.isNotEmpty(), item1.selectedValues.isNotEmpty())
        }
    }

    fun reloadFilters() {
        // The chip rebuild job is not stored, so a reload does not cancel an earlier rebuild.
        launchWithDefaultHandler { buildInitialFiltersCoroutine(this@FiltersViewModel) }
        eventJob?.cancel()
        viewState.update {
            // Sets the button to Retry; onCtaClicked ignores taps while it stays in that state.
            it.copy(content = currentState().copy(ctaState = CtaState.Retry))
        }
        // The results request reads the state after the update above, so it sees the new filters.
        eventJob = launchWithDefaultHandler { RetrieveSearchResults(this@FiltersViewModel)() }
    }

    /**
     * filterCreation runs inside the try, so a NumberFormatException while building filters goes
     * to handleException, and reloadFilters is skipped.
     */
    fun updateFilters(filterCreation: () -> SearchFilters) {
        try {
            setContent { it.copy(searchFilters = filterCreation.invoke()) }
            reloadFilters()
        } catch (numberFormatException: NumberFormatException) {
            handleException(numberFormatException)
        }
    }

    fun mutableState() = viewState

    fun viewStateFlow() = viewState

    /** The bottom button: shows the results with the filters set, or closes when nothing changed. */
    fun onCtaClicked() = when (currentState().ctaState) {
        is CtaState.ShowResults -> ApplyFiltersAction()
        // Reset only emits navigation; no filter update is published.
        CtaState.Reset -> NotifyFiltersChangedAction()
        CtaState.Retry -> Unit
    }

    /**
     * Back emits navigation only, so selections are not sent through filterUpdates.
     */
    fun onBackClicked() = NotifyFiltersChangedAction()

    fun onActionClicked() = ClearFiltersAction()

    /**
     * For Sorting types the key becomes the sort value; otherwise it is applied as a one-element
     * list selection.
     */
    fun onSingleSelectOptionSelected(filterType: FilterType, selectedOptionKey: String) = updateFilters {
        if (filterType is FilterType.Sorting) {
            FilterMapper.applySortingValue(currentState().searchFilters, filterType, selectedOptionKey)
        } else {
            FilterMapper.applyListSelection(currentState().searchFilters, filterType, listOf(selectedOptionKey))
        }
    }

    fun onMultiSelectOptionSelected(filterType: FilterType, selectedOptionKeys: List<String>) = updateFilters {
        FilterMapper.applyListSelection(currentState().searchFilters, filterType, selectedOptionKeys)
    }

    /**
     * Either bound may be null, and both are passed to the mapper unchanged.
     */
    fun onRangeFilterSelected(filterType: FilterType, minValue: Double?, maxValue: Double?) = updateFilters {
        FilterMapper.applyRangeSelection(currentState().searchFilters, filterType, minValue, maxValue)
    }

    fun onLocationFilterSelected(region: String?, kmRadius: String?) = updateFilters {
        currentState().searchFilters.setLocation(region, kmRadius)
    }
}
