/*
 * Provides one function object whose case index selects a small UI step. It can turn a section
 * into its string, build a bouncy scale-in content transform, add a back event to a description
 * state, set a slide-in or an off-screen layer offset, or pop the back stack to home. Two cases
 * only type-check their argument.
 */
package app.lanberel.ui

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ContentTransform
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.SizeTransform
import androidx.compose.animation.core.spring
import androidx.compose.animation.scaleIn
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.TransformOrigin
import androidx.navigation.NavOptionsBuilder
import app.base.compose.Consumable
import description.form.DescriptionViewState
import app.listing4.ListingExitEvent
import com.qxl.Client.R
import summary.LanbeRelSection

class UiLambda(val caseIndex: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        return when (caseIndex) {
            0 -> {
                val item = p1 as LanbeRelSection
                item.toString()
            }
            1 -> {
                val scope = p1 as AnimatedContentTransitionScope<*>
                // Starts at half size and bounces into place on a spring with a damping ratio of
                // 0.5; the old content exits with no animation.
                val enter = scaleIn(spring(dampingRatio = 0.5f), initialScale = 0.5f)
                val exit = ExitTransition.None
                // SizeTransform with clip = false lets content draw outside the container while it
                // is resizing.
                with(scope) { ContentTransform(enter, exit) using SizeTransform(clip = false) }
            }
            2 -> {
                val d0 = p1 as DescriptionViewState
                // Keeps the description state and sets a back event wrapped in Consumable as its
                // navigation event.
                d0.copy(navigationEvent = Consumable(ListingExitEvent.BackEvent))
            }
            3 -> {
                p1 as Int
                Unit
            }
            4 -> {
                val scope = p1 as AnimatedContentTransitionScope<*>
                scope.slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.Left)
            }
            5 -> {
                val layer = p1 as GraphicsLayerScope
                // Shifts the layer 1000 pixels right and down, with the pivot at the left edge,
                // halfway down.
                layer.translationX = 1000f
                layer.translationY = 1000f
                layer.transformOrigin = TransformOrigin(0f, 0.5f)
                Unit
            }
            6 -> {
                val options = p1 as NavOptionsBuilder
                // Inclusive popping also removes the home destination itself, not only the entries
                // above it.
                options.popUpTo(R.id.homeFragment) { inclusive = true }
                Unit
            }
            else -> {
                // Any index other than 0 to 6 comes here; the string is only type-checked and then
                // dropped.
                p1 as String
                Unit
            }
        }
    }
}
