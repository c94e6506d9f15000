/*
 * Composable wrapper that passes the given NavController to the fragment's subscribeToNavigation
 * each time its body runs.
 */
package app.filters2

import androidx.compose.runtime.Composable
import androidx.navigation.NavController
import ch.ricardo.ui.filters.FiltersFragment

class FiltersNavHostBinder(private val fragment: FiltersFragment, private val navController: NavController) {
    @Composable
    operator fun invoke() {
        fragment.subscribeToNavigation(navController)
    }
}
