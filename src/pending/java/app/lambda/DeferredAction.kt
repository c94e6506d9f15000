/*
 * Runs a deferred no-argument action chosen by kind. Kind 0 passes the answer state's current text
 * to the callback, kind 1 resumes the listing carried by an available resume state, and any other
 * kind shows the order for the captured string.
 */
package app.lambda

import ch.ricardo.lanberel.base.LanbeRelActivity
import androidx.compose.runtime.MutableState

class DeferredAction(val kind: Int, val target: Any?, val argument: Any?) : Function0<Any?> {
    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                val answer = argument as MutableState<String>
                (target as Function1<String, Unit>).invoke(answer.value)
                return Unit
            }
            1 -> {
                val activity = target as LanbeRelActivity
                val resumeListing = argument as lanberel.ResumeListing
                activity.viewModel.resumeListing((resumeListing as lanberel.ResumeListing.Available).listing)
                return Unit
            }
            else -> {
                val checkoutActions = target as checkoutflow.CheckoutActions
                checkoutActions.showOrder(argument as String)
                return Unit
            }
        }
    }
}
