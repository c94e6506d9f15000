/*
 * Forwards each text change to onTextValueChanged, together with the id of the range filter, which
 * is read from the captured view state on every call.
 */
package rangeslider

import ch.ricardo.ui.filters.range.RangeFilterFragment.TextValueChangedReference
import rangefilter.RangeFilterContentState

class TextValueChangeLambda(
    private val onTextValueChanged: TextValueChangedReference,
    private val viewState: RangeFilterContentState,
) : (String) -> Unit {

    override fun invoke(value: String) {
        onTextValueChanged(value, viewState.rangeFilter.id)
    }
}
