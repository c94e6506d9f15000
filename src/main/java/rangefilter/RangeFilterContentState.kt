/*
 * Holds everything the range filter screen renders as one immutable value: the slider range and
 * its indicator labels, both bound fields, the action state and an enabled flag.
 */
package rangefilter

import app.search.results.SearchResultsAction
import ch.ricardo.ui.filters.FilterType

data class RangeFilterContentState(
        val filterType: FilterType,
        val screenTitle: String,
        val unit: String,
        val ctaState: SearchResultsAction,
        val sliderRange: ClosedFloatingPointRange<Float>,
        val indicators: List<String>,
        val minTextFieldState: RangeBound,
        val maxTextFieldState: RangeBound,
        val enabled: Boolean
)
