/*
 * Holds the modifier, article, id, back, share and retry callbacks, and the expanded, loading and
 * enabled states of one showArticleCard call, so that exact call can be repeated on recomposition.
 */
package app.article3

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

// Runs showArticleCard again when its recompose scope restarts.
class ArticleContentLambda(
    private val modifier: Modifier,
    private val article: ArticleState,
    private val articleId: Long,
    private val onBack: Function0<Unit>,
    private val onShare: Function0<Unit>,
    private val isExpanded: Boolean,
    private val isLoading: Boolean,
    private val isEnabled: Boolean,
    private val onRetry: Function0<Unit>,
    private val changedFlags: Int
) : (Composer, Int) -> Unit {

    /**
     * Arguments go out in constructor order. The incoming flagEncodedValue is dropped, and
     * changedFlags with bit 0 set is passed through d3.b_2.e instead.
     */
    override fun invoke(composer: Composer, flagEncodedValue: Int) {
        showArticleCard(
            modifier,
            article,
            articleId,
            onBack,
            onShare,
            isExpanded,
            isLoading,
            isEnabled,
            onRetry,
            composer,
            d3.b_2.e(changedFlags or 1)
        )
    }
}
