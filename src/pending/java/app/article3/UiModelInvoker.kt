/*
 * Captures one showUiModel call with its model, modifier and two ArticleState callbacks for replay
 * on recomposition.
 */
package app.article3

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

// Runs showUiModel again when its recompose scope restarts.
class UiModelInvoker(
    private val uiModel: ArticleCardUIModel,
    private val modifier: Modifier,
    private val onItemClick: (ArticleState) -> Unit,
    private val onFavoriteClick: (ArticleState) -> Unit,
    private val changedFlags: Int
) : (Composer, Int) -> Unit {

    /**
     * flagsBits is unused. changedFlags, with bit 0 set, is what showUiModel receives.
     */
    override fun invoke(composer: Composer, flagsBits: Int) {
        showUiModel(
            uiModel,
            modifier,
            onItemClick,
            onFavoriteClick,
            composer,
            d3.b_2.e(changedFlags or 1)
        )
    }
}
