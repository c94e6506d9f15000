/*
 * A bound one-argument function reference whose metadata comes from the caller. Invoke does not
 * use that metadata; it always calls updateResultSheet on the DetectionViewModel receiver with the
 * given sheet and a ViewModelCallback of kind 1.
 */
package detection2

import callbacks.ViewModelCallback
import kotlin.jvm.internal.FunctionReferenceImpl

// Function reference that resets the filters of a result sheet on a DetectionViewModel.
class ResultInfoReference(
    arity: Int,
    receiver: Any,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), Function1<ScreenState.ResultSheet, Any?> {
    override fun invoke(resultInfo: ScreenState.ResultSheet): Any? {
        val viewModel = boundReceiver as DetectionViewModel
        viewModel.updateResultSheet(
            resultInfo,
            ViewModelCallback(viewModel, 1),
        )
        return Unit
    }
}
