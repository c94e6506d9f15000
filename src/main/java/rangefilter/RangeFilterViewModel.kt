/*
 * Drives a range filter screen. It builds the initial slider and text-field state from the filter
 * model, using a lazily built LogRangeScale to turn selected values into slider fractions. On each
 * slider change it cancels any running search and starts a new one, and the result count becomes
 * the call-to-action state. All state lives in the single viewState flow, and every change
 * replaces its content with a copy. TextValueChangedJob writes text-field bounds into viewState
 * before calling onRangeChanged, and the search reads those bounds.
 */
package rangefilter

import app.base.compose.BaseComposeViewModel
import ch.ricardo.ui.filters.FilterType
import ch.ricardo.ui.filters.FilterUiModel
import ch.ricardo.ui.filters.range.RangeFilterArgs
import app.search.results.SearchResultsAction as Action
import app.search.results.SearchResultsAction.Reset
import app.search.results.SearchResultsAction.Retry
import app.search.results.SearchResultsAction.ShowResults
import ui.helpers.formatPrice
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import search.SearchRepository
import app.ui.overlay.ViewState
import app.tracking.events.FilterAnalytics

class RangeFilterViewModel(
    dispatcher: CoroutineDispatcher,
    private val searchRepository: SearchRepository,
    val filtersAnalytics: FilterAnalytics,
    private val args: RangeFilterArgs,
) : BaseComposeViewModel<Any, RangeFilterContentState>(dispatcher) {
    val range: FilterUiModel.Range = args.uiModel
    private val isPrice = range.type is FilterType.Price

    /**
     * Indicator labels for price filters; other filter types show their formatted possible min and
     * max instead.
     */
    private val presetSteps = listOf("0", "30", "500", "5k", "100k")

    /**
     * Initial selection as a nullable min/max pair. onRangeChanged compares the text-field values
     * with it to choose between Reset and a new search.
     */
    private val bounds = range.currentSelection
    private val valueRange = range.possibleRange.first..range.possibleRange.second
    /**
     * Lazy and first read inside init. valueRange is declared before init, so it is already set
     * when the scale is built.
     */
    val scale: RangeScale by lazy { buildScale() }
    private var fetchJob: Job? = null
    /**
     * Replaced on each search by a copy that carries the new bounds, so later searches build on
     * the last applied filters.
     */
    private var searchFilters = args.searchFilters

    val effects = MutableSharedFlow<RangeFilterNavigationEvent>(extraBufferCapacity = 1)

    init {
        val possibleMin = range.possibleRange.first
        val possibleMax = range.possibleRange.second
        // An unset bound maps to the slider's edge: a missing min gives 0 and a missing max gives
        // 1.
        val minSelected = bounds.first?.let { scale.toFraction(it) } ?: 0.0f
        val maxSelected = bounds.second?.let { scale.toFraction(it) } ?: 1.0f
        val sliderRange = minSelected..maxSelected
        val indicatorStrings = when {
            isPrice -> {
                presetSteps
            }

            else -> listOf(
                formatPrice(possibleMin, false),
                formatPrice(possibleMax, false)
            )
        }
        val unit = range.unit.orEmpty()
        // A possible range of a single value, such as 5..5, disables the controls.
        val initialState = RangeFilterContentState(
            filterType = range.type,
            screenTitle = range.optionName,
            unit = unit,
            ctaState = Reset,
            sliderRange = sliderRange,
            indicators = indicatorStrings,
            minTextFieldState = RangeBound(RangeValueType.Min, bounds.first, possibleMin),
            maxTextFieldState = RangeBound(RangeValueType.Max, bounds.second, possibleMax),
            enabled = possibleMin != possibleMax
        )

        // Must be set here before any call to currentState, minBound or maxBound, which all assume
        // non-null content.
        viewState = MutableStateFlow(ViewState(content = initialState))
    }

    private fun buildScale(): RangeScale = LogRangeScale(valueRange.start, valueRange.endInclusive)

    fun currentState() = viewState.value.content!!
    fun minBound() = viewState.value.content!!.minTextFieldState
    fun maxBound() = viewState.value.content!!.maxTextFieldState

    /**
     * Replaces only ctaState and keeps the slider and text fields as they are.
     */
    fun sendAction(action: Action) {
        viewState.update {
            it.copy(content = currentState().copy(ctaState = action))
        }
    }

    fun onRangeChanged(newRange: ClosedFloatingPointRange<Float>) {
        // Cancelling first means only the newest search can report a count. The cancelled job's
        // CancellationException skips the zero-result CTA below.
        fetchJob?.cancel()
        viewState.update {
            it.copy(content = currentState().copy(sliderRange = newRange))
        }

        // The search uses the text-field values, not the slider fractions. If both equal the
        // initial selection, for example (null, null) when nothing was chosen, the CTA resets and
        // no search runs.
        val currentState = currentState()
        val inputState = currentState.minTextFieldState.value to currentState.maxTextFieldState.value
        if (bounds == inputState) {
            sendAction(Reset)
        } else {
            fetchJob = launchSafely(
                onError = { throwable ->
                    if (throwable !is CancellationException) {
                        // Any other failure shows zero results.
                        sendAction(ShowResults(0))
                    }
                    handleError(throwable)
                },
                executionBlock = {
                    sendAction(Retry)
                    searchFilters = when {
                        // The CTA shows Retry until the first emission, and each emitted result
                        // then sets ShowResults with its totalCount. Price filters use setPrice;
                        // any other type is read as RangeAttribute and keyed by its attributeKey.
                        isPrice -> searchFilters.setPrice(minBound().value, maxBound().value)
                        else -> searchFilters.setRangeFilter((range.type as FilterType.RangeAttribute).attributeKey, minBound().value, maxBound().value)
                    }

                    val searchTerm = args.query.orEmpty()
                    searchRepository
                        .search(query = searchTerm, filters = searchFilters)
                        .collect { sendAction(ShowResults(it.totalCount)) }
                }
            )
        }
    }

}
