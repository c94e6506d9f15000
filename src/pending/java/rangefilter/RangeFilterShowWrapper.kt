/*
 * A (Composer, Int) callback that re-runs the fragment's ObserveEffects with the stored changed
 * value, bit 1 set, passed through updateChangedFlags. The incoming changedFlags is not used.
 */
package rangefilter

import androidx.compose.runtime.Composer
import ch.ricardo.ui.filters.range.RangeFilterFragment
import d3.ChangedFlagsUtils

// Recomposition callback for RangeFilterFragment.ObserveEffects.
class RangeFilterShowWrapper(val fragment: RangeFilterFragment, val changed: Int) : (Composer, Int) -> Unit {

   override fun invoke(composer: Composer, changedFlags: Int) {
      fragment.ObserveEffects(ChangedFlagsUtils.updateChangedFlags(changed or 1), composer)
   }
}
