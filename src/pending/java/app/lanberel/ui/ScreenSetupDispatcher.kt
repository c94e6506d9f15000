/*
 * Like the module dispatcher, maps a selector to one small operation on an untyped argument. These
 * cover clearing a navigation event, a slide-out transition, reading a title or column 0 of a row,
 * back handling in QnA and popUpTo options.
 */
package app.lanberel.ui

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.navigation.PopUpToBuilder
import app.base.compose.Consumable
import deliverymethod.CursorReader
import delivery2.Locations
import qna.presentation.GoBack
import qna.presentation.QnAState
import qna.presentation.QnAViewState

class ScreenSetupDispatcher(val selector: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? = when (selector) {
        0 -> (p1 as NavState).copy(event = null)
        1 -> (p1 as AnimatedContentTransitionScope<*>).slideOutOfContainer(AnimatedContentTransitionScope.SlideDirection.Right)
        2 -> (p1 as Locations.LocationItem).title.orEmpty()
        3 -> (p1 as CursorReader).getString(0)!!
        // Back first closes an open answer panel; only when no answer is showing does it emit
        // GoBack.
        4 -> (p1 as QnAViewState).let { if (it.bottomBarState is QnAState.Answer) it.copy(bottomBarState = QnAState.None) else it.copy(navigationEvent = Consumable(GoBack)) }
        5 -> {
            (p1 as PopUpToBuilder).inclusive = true
            Unit
        }
        else -> (p1 as CursorReader).getLong(0)!!
    }
}
