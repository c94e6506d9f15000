/*
 * Drives the multi-select filter screen. The option list and the selection live in a StateFlow.
 * For non-attribute filters, a background search fills in the per-option counts. Selection changes
 * either reset the button or launch a result retrieval. Back and button clicks go out as GoBack
 * events on a shared flow.
 */
package filter.option.multi

import app.base.compose.BaseComposeViewModel
import app.base.compose.launchWithDefaultHandler
import app.search.results.SearchResultsAction
import app.tracking.events.FilterAnalytics
import app.ui.overlay.ViewState
import ch.ricardo.ui.filters.option.multi.MultiSelectOptionResultArgs
import ch.ricardo.ui.filters.FilterType
import ch.ricardo.ui.filters.option.multi.MultiSelectOptionArgs
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import order.timeline.SortComparator
import search.SearchRepository

internal class MultiSelectOptionViewModel(
    dispatcher: CoroutineDispatcher,
    val searchRepository: SearchRepository,
    val filtersAnalytics: FilterAnalytics,
    val args: MultiSelectOptionArgs
) : BaseComposeViewModel<Any, MultiSelectOptionContentState>(dispatcher) {

    /**
     * Baseline the selection is compared with to decide whether the button shows Reset.
     */
    val initialValues = args.uiModel.selectedValues
    /**
     * sortedWith is stable, so the second comparator sets the main order and SortComparator(1)
     * only breaks its ties.
     */
    private val options = args.uiModel.options.sortedWith(SortComparator(1)).sortedWith(FilterOptionComparator(this))
    /**
     * Full option list with the latest counts; text filtering always starts from it, so clearing
     * the text brings back every option.
     */
    private var liveOptions = options
    /**
     * With one buffer slot, tryEmit from click handlers succeeds without suspending while the
     * collector is busy. With no replay, an event sent with no collector is not kept.
     */
    val state: MutableSharedFlow<MultiSelectOptionNavigationAction> = MutableSharedFlow(extraBufferCapacity = 1)
    private var searchJob: Job? = null
    var searchFilters = args.searchFilters

    init {
        viewState = MutableStateFlow(
            ViewState(
                content = MultiSelectOptionContentState(
                    screenTitle = args.uiModel.optionName,
                    filterType = args.uiModel.type,
                    options = options,
                    selectedValues = initialValues,
                    ctaState = SearchResultsAction.Reset,
                    searchTextFieldValue = null
                )
            )
        )

        // Attribute filters skip the live count search and keep the counts passed in the args.
        if (args.uiModel.type !is FilterType.Attribute) {
            launchSafely(null) {
                // A null query is searched as an empty string.
                searchRepository.search(args.query ?: "", filters = searchFilters).collect { searchResult ->
                    viewState.update {
                        // Counts come from the first facet whose name matches the filter type. If
                        // there is none, every option gets count 0.
                        val optionsCount = searchResult.regularFacets?.firstOrNull { filterResult ->
                            filterResult.name == content.filterType.typeName
                        }?.counts
                        // For example, with counts {"red" to 5}, option "red" becomes 5 and "blue"
                        // becomes 0. Both lists are then re-sorted with the same two comparators.
                        liveOptions = liveOptions.map { decorator -> decorator.copy(count = optionsCount?.get(decorator.value) ?: 0) }
                            .sortedWith(SortComparator(1)).sortedWith(FilterOptionComparator(this@MultiSelectOptionViewModel))
                        // The shown list is updated in place rather than replaced by liveOptions,
                        // so an active text filter stays applied.
                        it.copy(content = content.copy(options = content.options.map { decorator -> decorator.copy(count = optionsCount?.get(decorator.value) ?: 0) }
                            .sortedWith(
                                SortComparator(1)
                            ).sortedWith(
                                FilterOptionComparator(this@MultiSelectOptionViewModel)
                            )))
                    }
                }
            }
        }
    }

    /**
     * Reads the latest content on each access, so the handlers below always work from the current
     * state.
     */
    val content get() = viewState.value.content

    fun onSelectedValuesChanged(list: List<String>) {
        // Drops any retrieval started by an earlier selection, so only the newest one can finish.
        searchJob?.cancel()
        viewState.update { it.copy(content = content.copy(selectedValues = list)) }
        // Compared as sets, so order and duplicates don't count. Initial [a, b] against [b, a]
        // gives Reset and starts no search.
        if (initialValues.toSet() == list.toSet()) {
            viewState.update { it.copy(content = content.copy(ctaState = SearchResultsAction.Reset)) }
        } else {
            searchJob = launchWithDefaultHandler { RetrieveSearchResults(this@MultiSelectOptionViewModel)() }
        }
    }

    // The members its fragment and RetrieveSearchResults call (written from their calls)
    fun currentContentState() = viewState.value.content

    /**
     * Checking adds the value to the end. Unchecking removes its first occurrence. Both paths go
     * through onSelectedValuesChanged.
     */
    fun onOptionClicked(value: String, checked: Boolean) =
        onSelectedValuesChanged(if (checked) content.selectedValues + value else content.selectedValues - value)

    /**
     * Case-insensitive name match on liveOptions; empty text matches every option, and the
     * selection is left unchanged.
     */
    fun onSearchTextFieldValueChanged(text: String) = viewState.update {
        it.copy(content = content.copy(searchTextFieldValue = text, options = liveOptions.filter { o -> o.name.contains(text, ignoreCase = true) }))
    }

    /**
     * An empty selection gives Reset only when the initial selection was also empty.
     */
    fun onClearClicked() = onSelectedValuesChanged(emptyList())

    /**
     * A null result makes the subscriber navigate up without sending a fragment result.
     */
    fun onBackClicked() = state.tryEmit(GoBack(null))

    /**
     * Returns the filter type with the current selection for the caller to apply.
     */
    fun onCtaClicked() = state.tryEmit(GoBack(MultiSelectOptionResultArgs(content.filterType, content.selectedValues)))
}
