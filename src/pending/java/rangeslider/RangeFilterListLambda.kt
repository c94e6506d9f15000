/*
 * Adds exactly one item to a lazy list. The item's content is a RangeFilterItem built from the
 * captured view state and the three callbacks.
 */
package rangeslider

import androidx.compose.foundation.lazy.LazyListScope
import ch.ricardo.ui.filters.range.RangeFilterFragment.ApplySliderChangedReference
import ch.ricardo.ui.filters.range.RangeFilterFragment.SliderChangedReference
import ch.ricardo.ui.filters.range.RangeFilterFragment.TextValueChangedReference
import rangefilter.RangeFilterContentState

class RangeFilterListLambda(
    private val viewState: RangeFilterContentState,
    private val onSliderChanged: SliderChangedReference,
    private val onApplySliderChanged: ApplySliderChangedReference,
    private val onTextValueChanged: TextValueChangedReference
) : (LazyListScope) -> Unit {

    /**
     * A fresh RangeFilterItem is made on every call, so the item always renders the view state
     * captured when this object was built.
     */
    override fun invoke(scope: LazyListScope) {
        scope.item(content = RangeFilterItem(viewState, onSliderChanged, onApplySliderChanged, onTextValueChanged))
    }
}
