/*
 * Captures one showCompactArticle call, including its loading state and both click callbacks, so
 * Compose can repeat it unchanged when the scope is invalidated.
 */
package app.article3

import androidx.compose.runtime.Composer

// Runs showCompactArticle again when its recompose scope restarts.
class ArticleLambda(
    private val article: ArticleState,
    private val articleId: Long,
    private val isCurrentRootDestination: Boolean,
    private val isArticleScreen: Boolean,
    private val isLoading: Boolean,
    private val onItemClick: Function0<Unit>,
    private val onFavoriteClick: Function0<Unit>,
    private val changedFlags: Int
) : (Composer, Int) -> Unit {

    /**
     * The received flagEncodedValue plays no part. Only the stored changedFlags, with bit 0 set,
     * reaches showCompactArticle.
     */
    override fun invoke(composer: Composer, flagEncodedValue: Int) {
        showCompactArticle(
            article,
            articleId,
            isCurrentRootDestination,
            isArticleScreen,
            isLoading,
            onItemClick,
            onFavoriteClick,
            composer,
            d3.b_2.e(changedFlags or 1)
        )
    }
}
