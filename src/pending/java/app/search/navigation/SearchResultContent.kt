package app.search.navigation

import androidx.compose.runtime.Composable
import app.theme.AppTheme
import ch.ricardo.ui.searchResult.SearchResultFragment

/**
 * This composable function is responsible for rendering UI components on the search result screen.
 *
 * This composable function receives props from View part on the {@link SearchResultFragment} and
 * output the composable UI component.
 *
 * @param fragment Instance of {@link SearchResultFragment}
 */
@Composable
fun SearchResultContent(fragment: SearchResultFragment) {
    // Passing false leaves layout direction unforced, so right-to-left locales are not flipped to
    // left-to-right.
    AppTheme(forceLtrDirection = false) {
        SaveSearchContent(fragment)
    }
}
