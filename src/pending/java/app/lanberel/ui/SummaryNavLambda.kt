/*
 * Provides one function object whose case index selects a small step for the summary screen: a
 * back event, ignoring a long, a slide-in transition, or marking a question busy.
 */
package app.lanberel.ui

import androidx.compose.animation.AnimatedContentTransitionScope
import app.base.compose.Consumable
import app.listing4.ListingExitEvent
import qna.presentation.QnAState

class SummaryNavLambda(val caseIndex: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        return when (caseIndex) {
            0 -> {
                val navState = p1 as NavState
                // Sets the navigation event to a back event wrapped in Consumable and keeps the
                // rest of the NavState.
                navState.copy(navigationEvent = Consumable(ListingExitEvent.BackEvent))
            }
            1 -> {
                p1 as Long
                Unit
            }
            2 -> {
                val scope = p1 as AnimatedContentTransitionScope<*>
                // Enter transition in which new content slides in toward the left.
                scope.slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.Left)
            }
            else -> {
                val question = p1 as QnAState.Question
                // Shows the question as loading and disables it.
                question.copy(loading = true, enabled = false)
            }
        }
    }
}
