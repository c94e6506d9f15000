package app.similar

import androidx.navigation.NavController
import app.navigation2.RetryAction
import d3.b_2
import androidx.compose.runtime.Composer

/**
 * Function2 wrapper that re-renders SimilarArticlesScreen with the captured arguments. p1 must be
 * the Composer composer, and p2 is ignored.
 */
public class ArticleNavigationLambda(
    public val articleId: String,
    public val sourceName: String?,
    public val sourceTag: String?,
    public val articleUrl: String?,
    public val navController: NavController,
    public val exit: RetryAction,
    public val changedFlags: Int,
) : Function2<Any?, Any?, Any?> {
    public override fun invoke(p1: Any?, p2: Any?): Any? {
        val composer: Composer = p1 as Composer
        // Bit 0 of changedFlags is always set before the flags go through b_2.e.
        val updatedFlags = b_2.e(changedFlags or 1)
        SimilarArticlesScreen(articleId, sourceName, sourceTag, articleUrl, navController, exit, composer, updatedFlags)
        return Unit
    }
}
