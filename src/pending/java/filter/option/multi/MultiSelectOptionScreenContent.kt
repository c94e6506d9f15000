/*
 * Composable wrapper that calls the fragment's Content with the modifier, navigation controller,
 * view model and content holder it was built with. The with block lets it call Content as a member
 * of the fragment.
 */
package filter.option.multi

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.navigation.NavController
import scaffold.ContentHolder
import ch.ricardo.ui.filters.option.multi.MultiSelectOptionFragment

internal class MultiSelectOptionScreenContent(
    private val fragment: MultiSelectOptionFragment,
    private val modifier: Modifier,
    private val navController: NavController,
    private val viewModel: MultiSelectOptionViewModel,
    private val scaffoldState: ContentHolder
) {

    @Composable
    operator fun invoke() = with(fragment) {
        Content(modifier, navController, viewModel, scaffoldState)
    }

}
