/*
 * Captures an ArticleCard call, including its defaultFlags, so replaying it resolves defaulted
 * parameters the same way the first call did.
 */
package app.article3

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

// Runs ArticleCard again when its recompose scope restarts.
class ArticleStateLambda(
    private val modifier: Modifier,
    private val article: ArticleState,
    private val isSelected: Boolean,
    private val isCurrentRootDestination: Boolean,
    private val isLoading: Boolean,
    private val onClick: Function0<Unit>,
    private val onLongClick: Function0<Unit>,
    private val onCancel: Function0<Unit>,
    private val changedFlags: Int,
    private val defaultFlags: Int
) : (Composer, Int) -> Unit {

    /**
     * defaultFlags is forwarded untouched, while only changedFlags gets bit 0 set. ArticleCard
     * therefore sees the same defaulted parameters on every replay.
     */
    override fun invoke(composer: Composer, flagEncodedValue: Int) {
        ArticleCard(
            modifier,
            article,
            isSelected,
            isCurrentRootDestination,
            isLoading,
            onClick,
            onLongClick,
            onCancel,
            composer,
            d3.b_2.e(changedFlags or 1),
            defaultFlags
        )
    }
}
