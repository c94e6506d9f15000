/*
 * Carries one of two callbacks chosen by kind, with target and payload cast to whatever that kind
 * needs. Kind 0 is the only navigation case, and every other kind takes the list branch. For
 * example, payload "abc" with component 3 navigates to "/web-view/abc?component=3".
 */
package app.callbacks

import androidx.compose.foundation.lazy.LazyListScope
import app.article.ui2.CategoryRowItem
import app.article.ui2.FilterState
import app.compose.TrackedComposableLambda
import app.navigation.NavigationController

/**
 * Kind 0 opens the web view of a component, kind 1 fills a LazyRow with the category chips.
 */
class CompositeFunction1(
    val kind: Int,
    val target: Any?,
    val payload: Any?,
) : Function1<Any?, Unit> {
    override fun invoke(arg: Any?) {
        when (kind) {
            0 -> {
                val component = arg as Int
                val navController = target as NavigationController
                navController.navigate("/web-view/" + (payload as String) + "?component=" + component)
            }
            else -> {
                val scope = arg as LazyListScope
                // A null filter state, or one without filters, gives an empty category list, so no
                // items are added.
                val filterState = target as FilterState?
                val categories = filterState?.filters()?.categories ?: emptyList()
                scope.items(
                    categories.size,
                    null,
                    androidx.compose.foundation.lazy.layout.x0_2(categories, 2),
                    TrackedComposableLambda(
                        -1091073711,
                        CategoryRowItem(categories, filterState, payload as Function2<*, *, *>),
                        true,
                    ),
                )
            }
        }
    }
}
