/*
 * Re-invokes one of three composables by variant, with the two captured values and the Composer
 * passed as p1; p2 is ignored. Each branch sets the low bit of changedFlags and passes the result
 * through b_2.e before forwarding it.
 */
package app.similar

import androidx.compose.ui.Modifier
import androidx.navigation.NavController
import app.article3.ArticleState
import app.article3.showSizeLine
import app.articles.ui.EditPhotoModal
import app.articles.ui.PictureState
import app.articles.ui.PictureViewModel
import d3.b_2
import androidx.compose.runtime.Composer

/**
 * first and second are untyped, so their expected types depend on variant, and a mismatch fails
 * with a ClassCastException inside invoke.
 */
public class EventScreenLambda(
    public val first: Any?,
    public val changedFlags: Int,
    // 0: navigation event handling, 1: photo editing modal, otherwise: size line.
    public val variant: Int,
    public val second: Any?,
) : Function2<Any?, Any?, Any?> {
    public override fun invoke(p1: Any?, p2: Any?): Any? {
        val composer: Composer = p1 as Composer
        when (variant) {
            0 -> {
                val event = first as SimilarArticlesEvent
                val navController = second as NavController
                // For example, changedFlags 6 becomes 7 before it reaches b_2.e.
                handleNavigation(event, navController, composer, b_2.e(changedFlags or 1))
            }
            1 -> {
                val viewModel = first as PictureViewModel
                val model = second as PictureState
                EditPhotoModal(viewModel, model, composer, b_2.e(changedFlags or 1))
            }
            else -> {
                val article = second as ArticleState
                val updatedFlags = b_2.e(changedFlags or 1)
                // Here the roles are reversed: first is the Modifier and second is the article.
                showSizeLine(first as Modifier, article, composer, updatedFlags)
            }
        }
        return Unit
    }
}
