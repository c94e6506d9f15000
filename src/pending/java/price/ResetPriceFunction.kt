/*
 * Bound to a PriceViewModel and passed to PriceForm as the removeFixedPrice action. Invoking it
 * launches RemoveFixedPriceCoroutine, empties the fixed price field into an Input state, and
 * updates viewState through StateTransform(4).
 */
package price

import arch.Coroutines
import kotlin.jvm.internal.FunctionReferenceImpl
import screenstate.StateUpdates
import transforms.StateTransform

class ResetPriceFunction(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int
) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), Function0<Unit> {
    override fun invoke() {
        val viewModel = receiver as PriceViewModel
        Coroutines.launch(viewModel, RemoveFixedPriceCoroutine(viewModel, null))
        // Empty the fixed price text and move the cursor to the start
        val clearedValue = androidx.compose.ui.text.input.TextFieldValue.c(viewModel.fixedPriceState.textValue, "", b4.d0_2.b, 4)
        val fieldState = PriceFieldState.Input(clearedValue, 0)
        // Assigned before updateContent, so the content update runs after the field is emptied.
        viewModel.fixedPriceMutableState.value = fieldState
        val transform = StateTransform(4)
        StateUpdates.updateContent(viewModel.viewState, false, transform)
    }
}
