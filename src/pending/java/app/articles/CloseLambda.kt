/*
 * Maps a nullable TopBarAction to a non-loading close action tinted with the stored color, whose
 * click goes through CloseClickLambda to onClose; a null action stays null.
 */
package app.articles

import topbar.TopBarAction
import topbar.TopBarActionType

class CloseLambda(val color: Long, val onClose: Function1<String, Unit>) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        val it = p1 as TopBarAction?
        return it?.copy(
            type = TopBarActionType.Close,
            isLoading = false,
            color = androidx.compose.ui.graphics.Color(color),
            onClick = CloseClickLambda(onClose, 0)
        )
    }
}
