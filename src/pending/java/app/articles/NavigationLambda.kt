/*
 * Single-argument callback whose kind picks one of several unrelated actions on the argument, cast
 * to the type that kind expects. These are exiting the success state, setting up a navigation
 * argument, passing a price state through, or building an animated content transition.
 */
package app.articles

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.SizeTransform
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.togetherWith
import androidx.navigation.NavArgumentBuilder
import app.article.ui.ResultMapperLambda
import app.base.compose.Consumable
import app.callbacks2.CompositeLambda
import money2.Currency as Money
import app.navigation2.CustomNavTypes
import app.navigation2.NavResultMapper
import price.PriceViewState

private class NavigationLambda(
    private val kind: Int,
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> (p1 as SuccessViewState).copy(navigationEvent = Consumable(NavigationEvent.Exit))
        1 -> {
            // Makes the argument an optional string whose default is null.
            val builder = p1 as NavArgumentBuilder
            builder.type = CustomNavTypes.nullableString
            builder.nullable = true
            builder.defaultValue = null
        }
        2 -> p1 as PriceViewState
        3 -> (p1 as AnimatedContentTransitionScope<*>).slideIntoContainer(
            AnimatedContentTransitionScope.SlideDirection.Up,
        )
        else -> {
            val scope = p1 as AnimatedContentTransitionScope<*>
            val d1 = scope.initialState as Money
            val d2 = scope.targetState as Money
            // When the initial currency compares greater than the target, the enter and exit
            // slides use the first pair of offset callbacks, otherwise the second pair; both pairs
            // are combined with fades.
            val navHostController = if (d1.compareTo(d2) > 0) {
                (slideInHorizontally(initialOffsetX = NavResultMapper(5)) + fadeIn()) togetherWith
                    (slideOutHorizontally(targetOffsetX = ResultMapperLambda(6)) + fadeOut())
            } else {
                (slideInHorizontally(initialOffsetX = CompositeLambda(9)) + fadeIn()) togetherWith
                    (slideOutHorizontally(targetOffsetX = NavResultMapper(5)) + fadeOut())
            }
            // SizeTransform with clip = false lets the content draw outside the animated bounds
            // while the size changes.
            with(scope) { navHostController using SizeTransform(clip = false) }
        }
    }
}
