/*
 * Themed root of the saved articles filter bar. It composes SavedArticlesFilterContent for the
 * given adapter inside ProvideTheme.
 */
package savedarticles

import androidx.compose.runtime.Composer
import app.theme.ProvideTheme
import androidx.compose.runtime.internal.composableLambda

class SavedArticlesContent2 (
    val viewModel: SavedArticlesAdapter,
    ) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        if ((changed and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            ProvideTheme(
                false,
                composableLambda(composer, -170044592, true, SavedArticlesFilterContent(viewModel)),
                composer,
                48,
            )
        }
    }
}
