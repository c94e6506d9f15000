/*
 * Runs the zero-argument action chosen by kind, casting receiver to the type that kind needs; a
 * receiver of another type throws ClassCastException.
 */
package app.lanberel.ui

import address.AddressViewModel
import common.launchJob
import components.ActionButton
import journey.ContinueJob
import journey.JourneyViewModel
import kotlin.Unit

class ClickAction(
    val receiver: Any,
    val kind: Int,
) : () -> Unit {
    override fun invoke() {
        // Kinds outside 0 to 3 call the receiver as a function and drop its result.
        when (kind) {
            0 -> {
                val viewModel = receiver as SummaryViewModel
                viewModel.update(viewModel.state, StateUpdater(0))
            }

            1 -> (receiver as ActionButton).onClick.invoke()
            2 -> {
                val viewModel = receiver as JourneyViewModel
                viewModel.launchJob(ContinueJob(viewModel, null))
            }

            3 -> {
                val viewModel = receiver as AddressViewModel
                viewModel.reload()
            }

            else -> (receiver as () -> Any)()
        }
    }
}
