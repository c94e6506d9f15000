/*
 * A (Composer, Int) callback that calls the fragment's Content again with the modifier,
 * controller, view model and scaffold state it was built with.
 */
package rangefilter

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.navigation.NavController
import androidx.compose.material.ScaffoldState
import ch.ricardo.ui.filters.range.RangeFilterFragment
import d3.ChangedFlagsUtils

// Recomposition callback for RangeFilterFragment.Content.
class RangeFilterContentWrapper(
   val fragment: RangeFilterFragment,
   val modifier: Modifier,
   val navController: NavController,
   val viewModel: RangeFilterViewModel,
   val scaffoldState: ScaffoldState,
   val changed: Int
) : (Composer, Int) -> Unit {

   override fun invoke(composer: Composer, changedFlags: Int) {
      // The incoming changedFlags is not used. Instead, the stored changed value with bit 1 set is
      // passed through ChangedFlagsUtils.updateChangedFlags.
      fragment.Content(modifier, navController, viewModel, scaffoldState, composer, ChangedFlagsUtils.updateChangedFlags(changed or 1))
   }
}
