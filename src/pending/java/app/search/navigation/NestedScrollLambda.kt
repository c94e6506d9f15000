/*
 * Adapts the fragment's SearchFilterPanel into a two-argument composable lambda. It forwards the
 * captured view state, the nested-scroll view and the header and animation flags together with the
 * composer.
 */
package app.search.navigation

import android.view.View
import androidx.compose.runtime.Composer
import ch.ricardo.ui.searchResult.SearchResultFragment

class NestedScrollLambda(
    private val fragment: SearchResultFragment,
    private val viewState: SearchResultContentState,
    private val nestedScrollConnection: View,
    private val showHeader: Boolean,
    private val animate: Boolean,
    private val changed: Int
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, force: Int) {
        fragment.SearchFilterPanel(
            viewState,
            nestedScrollConnection,
            showHeader,
            animate,
            composer,
            d3.b_2.e(changed or 1)
        )
    }
}
