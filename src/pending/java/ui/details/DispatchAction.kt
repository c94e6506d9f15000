/*
 * Packs one of five behaviours into a single no-argument function object, chosen by an integer
 * code fixed at construction. The target must have the type that its code casts to, or invoke
 * throws ClassCastException.
 */
package ui.details

import app.base.compose.launchInScope
import ch.ricardo.ui.MainActivity
import ch.ricardo.ui.product.bid.BidDialog
import org.koin.core.parameter.parametersOf
import orderdetails2.ClosedStepExtra

// Runs one of several captured actions, selected by type.
class DispatchAction(
    private val target: Any,
    private val type: Int,
) : () -> Any {

    override fun invoke(): Any {
        // Codes 0, 1 and 3 run a side effect and return Unit. Code 2 and any other value return
        // Koin parameters for injection.
        return when (type) {
            0 -> {
                val viewModel = target as OrderDetailScreenViewModel
                // Starts the fetch in the view model's own scope and returns without waiting for
                // it to finish.
                viewModel.launchInScope(FetchNewOrderDetailsEffect(viewModel))
                Unit
            }
            1 -> {
                (target as ClosedStepExtra.ClosedStepAction).action()
                Unit
            }
            2 -> {
                val bidDialog = target as BidDialog
                // Reads the delegate's current value at call time, so each call can give a
                // different bid.
                parametersOf(bidDialog.viewModelDelegate.value.bid)
            }
            3 -> {
                (target as Function0<*>).invoke()
                Unit
            }
            else -> parametersOf(target as MainActivity)
        }
    }
}
