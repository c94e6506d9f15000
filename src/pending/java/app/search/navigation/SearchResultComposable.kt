/*
 * Root composable lambda for the search-result screen: it wraps SearchResultScreenLambda in the
 * app theme unless Compose can skip it.
 */
package app.search.navigation

import androidx.compose.runtime.Composer
import ch.ricardo.ui.searchResult.SearchResultFragment
import app.theme.AppTheme
import androidx.compose.runtime.internal.composableLambda

class SearchResultComposable(private val fragment: SearchResultFragment) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // With changed = 2, the masked value is 2 and the body is skipped if the composer is
        // skipping; with changed = 3 it is 3, so the theme is composed.
        if ((changed and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            AppTheme.content(
                false,
                composableLambda(composer, -1705287884, true, SearchResultScreenLambda(fragment)),
                composer,
                48
            )
        }
    }
}
