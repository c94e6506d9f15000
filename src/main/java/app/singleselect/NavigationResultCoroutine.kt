/*
 * Handles single-select navigation events. A GoBack with args waits 200 ms, then posts them as a
 * fragment result under fixed keys. Any other event type throws.
 */
package app.singleselect

import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import ch.ricardo.ui.filters.option.single.SingleSelectOptionFragment
import kotlinx.coroutines.delay
import androidx.navigation.fragment.findNavController

internal class NavigationResultCoroutine(
        private val fragment: SingleSelectOptionFragment
    ) : suspend (NavigationEvent) -> Unit {
        override suspend fun invoke(value: NavigationEvent) {
            if (value is GoBack) {
                if (value.args != null) {
                    delay(200L)
                    fragment.setFragmentResult(
                        "SINGLE_SELECT_REQUEST_KEY",
                        bundleOf("SINGLE_SELECT_BUNDLE_KEY" to value.args)
                    )
                }
                // This runs whether or not a result was posted, so a GoBack without args just
                // closes the screen.
                fragment.findNavController().navigateUp()
            } else {
                throw NoWhenBranchMatchedException()
            }
        }
}
