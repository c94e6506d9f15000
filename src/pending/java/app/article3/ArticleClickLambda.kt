/*
 * Captures the arguments of one showBoostBadge call so Compose can replay it later with the same
 * article, id, destination flags and the two click callbacks.
 */
package app.article3

import androidx.compose.runtime.Composer

// Runs showBoostBadge again when its recompose scope restarts.
class ArticleClickLambda(
    private val article: ArticleState,
    private val articleId: Long,
    private val isCurrentRootDestination: Boolean,
    private val isArticleScreen: Boolean,
    private val onItemClick: Function0<Unit>,
    private val onFavoriteClick: Function0<Unit>,
    private val changedFlags: Int
) : (Composer, Int) -> Unit {

    /**
     * flagEncodedValue is ignored. The forwarded flags come from the captured changedFlags with
     * bit 0 set.
     */
    override fun invoke(composer: Composer, flagEncodedValue: Int) {
        showBoostBadge(
            article,
            articleId,
            isCurrentRootDestination,
            isArticleScreen,
            onItemClick,
            onFavoriteClick,
            composer,
            d3.b_2.e(changedFlags or 1)
        )
    }
}
