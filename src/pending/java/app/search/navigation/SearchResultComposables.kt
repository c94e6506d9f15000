/*
 * Holds a single shared grid item that draws a spacer of the theme's list-footer height.
 * ArticleListLambda places it after all results.
 */
package app.search.navigation

import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.theme.AppTheme
import androidx.compose.foundation.layout.Spacer
import androidx.compose.runtime.internal.composableLambdaInstance

object SearchResultComposables {
    /**
     * Created once, so every grid reuses the same lambda instance instead of allocating one per
     * composition.
     */
    @JvmField
    val spacerItem: androidx.compose.runtime.internal.ComposableLambda = composableLambdaInstance(473973706, false, SpacerItem)

    object SpacerItem : Function3<androidx.compose.foundation.lazy.grid.LazyGridItemScope, Composer, Int, Unit> {
        override fun invoke(itemScope: androidx.compose.foundation.lazy.grid.LazyGridItemScope, composer: Composer, changed: Int) {
            // With changed = 16, the masked value is 16 and composition is skipped if possible;
            // with changed = 17 it is 17, so the spacer is drawn.
            if ((changed and 0x51) == 16 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                Spacer(
                    Modifier.height(AppTheme.dimensions.sizes.listFooter),
                    composer
                )
            }
        }
    }
}
