/*
 * One callback type serves two composables. classId 0 re-runs the fragment's RangeFilterScaffold,
 * and any other id runs ErrorContent with target as its action.
 */
package rangefilter

import androidx.compose.runtime.Composer
import ch.ricardo.ui.filters.range.RangeFilterFragment
import d3.ChangedFlagsUtils
import status.ErrorContent

// Recomposition callbacks sharing this class; classId selects the body to run.
class RangeFilterRetryWrapperAlt(val target: Any, val changed: Int, val classId: Int) : (Composer, Int) -> Unit {

   override fun invoke(composer: Composer, changedFlags: Int) {
      when (classId) {
         // The cast throws ClassCastException if target does not match classId. Both branches pass
         // changed with bit 1 set through updateChangedFlags and ignore the incoming changedFlags.
         0 -> (target as RangeFilterFragment).RangeFilterScaffold(ChangedFlagsUtils.updateChangedFlags(changed or 1), composer)
         else -> {
            val updatedFlags = ChangedFlagsUtils.updateChangedFlags(changed or 1)
            ErrorContent(target as () -> Unit, composer, updatedFlags)
         }
      }
   }
}
