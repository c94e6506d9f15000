/*
 * Runs one of three bodies chosen by kind, casting receiver, captured and the argument to the
 * types that body needs. A kind that does not match those casts fails with a ClassCastException.
 */
package app.delivery

import androidx.compose.runtime.MutableState
import ch.ricardo.myricardo.selvifen.SelviFenFragment

class DispatchLambda(
    val kind: Int,
    val receiver: Any?,
    val captured: Any?,
) : (Any?) -> Any? {
    // `kind` selects which of the three lambda bodies runs.
    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> {
            val content = p1 as DeliveryViewState
            val chipData = receiver as SelectableOption
            val viewModel = captured as DeliveryViewModel
            // When the chip has a parent, the parent is deselected first, and then the chip is
            // selected against the current content.
            val parent = chipData.parent
            if (parent != null) {
                viewModel.deselectRecursively(parent)
            }
            viewModel.selectRecursively(chipData, content)
            // Rebuilt from the first three values; the last one falls back to its default.
            DeliveryViewState(content.chips, content.details, content.address)
        }

        1 -> {
            val targetUrl = p1 as String
            val fragment = receiver as SelviFenFragment
            val stdOpenPayment = captured as String?
            fragment.openPayment(
                url = targetUrl
            )
            // Payment branch returns Unit as the lambda result.
            Unit
        }

        else -> {
            val newValue = p1 as String
            val text = captured as MutableState<String>
            val onValueChange = receiver as (String) -> Unit
            // The shared text state is updated before the callback runs, so the callback already
            // sees the new value in it; the branch returns whatever the callback returns.
            text.value = newValue
            onValueChange.invoke(newValue)
        }
    }
}
