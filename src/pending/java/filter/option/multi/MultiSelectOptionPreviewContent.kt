/*
 * Preview entry point that only runs the fragment's ObserveEvents composable within the fragment's
 * scope.
 */
package filter.option.multi

import androidx.compose.runtime.Composable
import ch.ricardo.ui.filters.option.multi.MultiSelectOptionFragment

internal class MultiSelectOptionPreviewContent(private val fragment: MultiSelectOptionFragment) {

    @Composable
    operator fun invoke() = with(fragment) {
        ObserveEvents()
    }

}
