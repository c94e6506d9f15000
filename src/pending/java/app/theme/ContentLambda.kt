/*
 * Stores a target and its changed flags. When invoked, it calls AppTheme.ThemeContent with the
 * target if selector is 0, and ActionButton.render with it for any other selector.
 */
package app.theme

import app.article.ui.ActionLambda
import articles.ActionButton
import ba0.f_2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda as b_2

/**
 * Повторний виклик під час перекомпонування: [AppTheme.ThemeContent] для selector 0,
 * інакше [ActionButton.render].
 */
class ContentLambda(
    val target: f_2,
    val changed: Int,
    val selector: Int,
) : (Composer, Int) -> Unit {

    /**
     * The passed int is unused, and each branch sets the lowest bit of the stored changed before
     * d3.b_2.e.
     */
    override fun invoke(composer: Composer, ignored: Int) {
        when (selector) {
            0 -> {
                val flags = d3.b_2.e(changed or 1)
                // The cast throws ClassCastException if target does not match the branch's
                // expected type.
                AppTheme.ThemeContent(target as b_2, composer, flags)
            }
            else -> {
                val flags = d3.b_2.e(changed or 1)
                ActionButton.render(target as ActionLambda, composer, flags)
            }
        }
    }
}
