/*
 * Hosts the home screen content inside AppTheme, whose flag is always passed as false.
 */
package home.events

import androidx.compose.runtime.Composable
import app.theme.AppTheme
import app.binding.ScrollContentBinding
import ch.ricardo.ui.home.HomeFragment

@Composable
fun HomeScreenWrapper(
    fragment: HomeFragment,
    binding: ScrollContentBinding,
) {
    AppTheme(false) {
        HomeScreenContent(fragment, binding)
    }
}
