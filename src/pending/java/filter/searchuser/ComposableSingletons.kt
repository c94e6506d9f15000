/*
 * Holds one shared composable lambda that draws the search icon. It is created once, so every
 * search bar that uses searchHintIcon reuses the same instance.
 */
package filter.searchuser

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import icons.AppIcons
import iconviews.IconViews

object ComposableSingletons {

    /**
     * Registered with a fixed key and tracked = false, wrapping the single SearchIconLambda.
     */
    val searchHintIcon = composableLambdaInstance(-2036513406, false, SearchIconLambda.instance)

    class SearchIconLambda : (Composer, Int) -> Unit {
        override fun invoke(composer: Composer, param: Int) {
            IconViews.icon(AppIcons.searchIcon(), composer)
        }

        companion object {
            val instance = SearchIconLambda()
        }
    }
}
