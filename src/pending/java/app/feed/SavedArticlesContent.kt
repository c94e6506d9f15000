/*
 * Renders ArticleScreenContent inside ProvideTheme, which is passed false, for the host fragment's
 * ComposeView.
 */
package app.feed

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import app.theme.ProvideTheme

@Composable
fun SavedArticlesContent(
    viewBinding: ComposeView,
    fragment: SavedArticlesHostFragment
) {
    ProvideTheme(false) {
        ArticleScreenContent(viewBinding, fragment)
    }
}
