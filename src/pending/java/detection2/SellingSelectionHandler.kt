/*
 * Bound reference on DetectionViewModel that marks a chosen selling suggestion on the result
 * currently shown and then starts saving it; when no ResultState is shown it does nothing.
 */
package detection2

import common.launchSafely
import kotlin.Unit
import kotlin.jvm.internal.FunctionReferenceImpl
import selling.SellingOption

internal class SellingSelectionHandler(
    arity: Int,
    _this_: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int
) : FunctionReferenceImpl(arity, _this_, owner, name, signature, flags), Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        val selling = p1 as SellingOption.Suggestion
        val vm = this.receiver as DetectionViewModel
        val stateFlow = vm.uiState
        val result = stateFlow.value.cameraButtonState as? SellingResultState.ResultState
        if (result != null) {
            // Marks the chosen selling suggestion on the shown result
            while (true) {
                val prev = stateFlow.value
                // The copy is built from result, read once before the loop, so a retry keeps that
                // result's other fields and only refreshes prev.
                val updated = prev.copy(
                    cameraButtonState = result.copy(selling = selling.copy(isSelected = true))
                )
                if (stateFlow.compareAndSet(prev, updated)) break
            }
            vm.launchSafely(SaveSellingCoroutine(result, vm, selling))
        }
        return Unit
    }

}
