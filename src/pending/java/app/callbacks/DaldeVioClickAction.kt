/*
 * Puts several click or read actions behind one no-argument function, so an instance fits wherever
 * a () -> Any is expected. kind picks the branch in invoke, which casts target to the type that
 * branch needs.
 */
package app.callbacks

import androidx.compose.runtime.State
import androidx.navigation.NavController
import destinations.Destination
import app.ui.overlay.ScreenOverlayError
import androidx.navigation.NavController as u_2

// `kind` selects which action this instance performs on `target`.
internal class DaldeVioClickAction(
    private val target: Any,
    private val kind: Int,
) : () -> Any {

    /**
     * Only kind 4 returns a real value, the Float read from the State; every other branch returns
     * Unit. Kinds 0 and 1 behave the same, since u_2 is an alias of NavController.
     */
    override fun invoke(): Any {
        when (kind) {
            4 -> {
                val state = target as State<*>
                return state.value as Float
            }
            3 -> {
                val callback = target as (Destination) -> Unit
                callback.invoke(Destination.PaymentMethods)
                return Unit
            }
            2 -> {
                val callback = target as () -> Unit
                callback.invoke()
                return Unit
            }
            1 -> {
                val navController = target as NavController
                navController.v()
                return Unit
            }
            0 -> {
                val navController = target as u_2
                navController.v()
                return Unit
            }
            else -> {
                // Any kind outside 0 to 4 lands here; nothing runs if action or onAction is null.
                val state = target as ScreenOverlayError
                state.action?.onAction?.invoke()
                return Unit
            }
        }
    }
}
