/*
 * Packs the arguments for one of two composable calls into a single (Composer, Int) function, so
 * the call can be run again later with a new composer. Each public constructor fixes the tag and
 * fills the shared fields, and invoke reads them back with casts that match that constructor.
 */
package rangeslider

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import app.search.filterbar.FilterItemsRow
import app.search.navigation.FilterState

// Restarts either the input text field or the filter items row; tag selects which one.
class FilterInputLambda private constructor(
    private val tag: Int,
    private val enabled: Boolean,
    private val onRemove: (Any?) -> Unit,
    private val changedFlags: Int,
    private val receiver: Any?,
    private val onFilterClicked: Any?,
    private val onClear: Any?
) : (Composer, Int) -> Unit {

    /**
     * Tag 1 puts viewState in receiver and stores the callbacks in onFilterClicked, onRemove and
     * onClear.
     */
    constructor(
        viewState: FilterState,
        enabled: Boolean,
        onFilterClicked: (Any?) -> Unit,
        onFilterRemoved: (Any?) -> Unit,
        onClearAllFilters: () -> Unit,
        changed: Int
    ) : this(1, enabled, onFilterRemoved, changed, viewState, onFilterClicked, onClearAllFilters)

    /**
     * Tag 0 reuses the slots by position: value sits in onFilterClicked, label in onClear and
     * onValueChange in onRemove, while receiver stays null.
     */
    constructor(
        value: String,
        label: String,
        enabled: Boolean,
        onValueChange: (Any?) -> Unit,
        changed: Int
    ) : this(0, enabled, onValueChange, changed, null, value, label)

    /**
     * The changed argument is ignored. Both branches instead pass the flags captured at
     * construction, with the lowest bit set, through updateChangedFlags.
     */
    override fun invoke(composer: Composer, changed: Int) = when (tag) {
        0 -> InputText(
            value = onFilterClicked as String,
            label = onClear as String,
            enabled = enabled,
            onValueChange = onRemove,
            composer = composer,
            changed = updateChangedFlags(changedFlags or 1)
        )
        else -> FilterItemsRow(
            viewState = receiver as FilterState,
            enabled = enabled,
            onFilterClicked = onFilterClicked as (Any?) -> Unit,
            onFilterRemoved = onRemove,
            onClearAllFilters = onClear as () -> Unit,
            composer = composer,
            changed = updateChangedFlags(changedFlags or 1)
        )
    }
}
