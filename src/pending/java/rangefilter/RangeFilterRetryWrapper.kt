/*
 * One callback type serves two composables. classId 0 re-runs the fragment's RangeFilterScreen,
 * and any other id runs PaymentCompletionScreen.RetryContent with target as its retry action.
 */
package rangefilter

import androidx.compose.runtime.Composer
import ch.ricardo.ui.filters.range.RangeFilterFragment
import d3.ChangedFlagsUtils
import checkout.completion.PaymentCompletionScreen

// Recomposition callbacks sharing this class; classId selects the body to run.
class RangeFilterRetryWrapper(val target: Any, val changed: Int, val classId: Int) : (Composer, Int) -> Unit {

   override fun invoke(composer: Composer, changedFlags: Int) {
      when (classId) {
         // target must match classId or the cast throws ClassCastException. Note the argument
         // order: RangeFilterScreen takes the flags before the composer, while RetryContent takes
         // the composer first.
         0 -> (target as RangeFilterFragment).RangeFilterScreen(ChangedFlagsUtils.updateChangedFlags(changed or 1), composer)
         else -> PaymentCompletionScreen.RetryContent(target as () -> Unit, composer, ChangedFlagsUtils.updateChangedFlags(changed or 1))
      }
   }
}
