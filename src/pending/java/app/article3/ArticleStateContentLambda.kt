/*
 * Stores one ArticleContent call for replay. Its callbacks take the clicked ArticleState, unlike
 * the no-argument callbacks of the other lambdas.
 */
package app.article3

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

// Runs ArticleContent again when its recompose scope restarts.
class ArticleStateContentLambda(
    private val state: ArticleCardItem,
    private val modifier: Modifier,
    private val onItemClick: (ArticleState) -> Unit,
    private val onFavoriteClick: (ArticleState) -> Unit,
    private val changedFlags: Int
) : (Composer, Int) -> Unit {

    /**
     * The passed flagEncodedValue is discarded, and changedFlags with bit 0 set is forwarded.
     */
    override fun invoke(composer: Composer, flagEncodedValue: Int) {
        ArticleContent(
            state,
            modifier,
            onItemClick,
            onFavoriteClick,
            composer,
            d3.b_2.e(changedFlags or 1)
        )
    }
}
