/*
 * Composable wrapper whose body calls the fragment's observeEffects each time it runs.
 */
package app.filters2

import androidx.compose.runtime.Composable
import ch.ricardo.ui.filters.FiltersFragment

class FiltersContentBinder(private val fragment: FiltersFragment) {
    @Composable
    operator fun invoke() {
        fragment.observeEffects()
    }
}
