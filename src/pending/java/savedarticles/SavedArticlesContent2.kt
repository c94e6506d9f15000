package savedarticles

import androidx.compose.runtime.Composer
import app.theme.ProvideTheme

/**
 * Root content for the filter row. ProvideTheme must enclose it so that currentTheme spacing
 * resolves.
 */
class SavedArticlesContent2 (
    val viewModel: SavedArticlesAdapter,
    ) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        if ((changed and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            ProvideTheme(
                false,
                t2.d_2.b(composer, -170044592, SavedArticlesFilterContent(viewModel)),
                composer,
                48,
            )
        }
    }
}
