/*
 * Handles one navigation event from the fragment's view model. For a go-back event it posts any
 * result args as a fragment result, then leaves the screen.
 */
package rangefilter

import androidx.navigation.fragment.findNavController
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import ch.ricardo.ui.filters.range.RangeFilterFragment

/**
 * Receives a value from [RangeFilterViewModel.navigationState] and handles it.
 */
class NavigationResultCoroutine(val fragment: RangeFilterFragment) {

    suspend operator fun invoke(navigationEvent: RangeFilterNavigationEvent) {
        // Only RangeFilterGoBack is matched, so any other event kind passes through with no
        // effect.
        when (navigationEvent) {
            is RangeFilterGoBack -> {
                val args = navigationEvent.args
                // The result is set before navigateUp is called. When args is null, no result is
                // posted, but navigation still goes up.
                if (args != null) fragment.setFragmentResult("RANGE_FILTER_REQUEST_KEY", bundleOf("RANGE_FILTER_BUNDLE_KEY" to args))
                fragment.findNavController().navigateUp()
            }
        }
    }

}
