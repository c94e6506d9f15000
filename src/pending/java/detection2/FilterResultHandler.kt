/*
 * Bound reference to a DetectionViewModel method taking a result state and a LabeledFilter; invoke
 * hands both to updateResults with a DeferredUiAction of kind 0, which applies the filter to the
 * view model's filters when run.
 */
package detection2

import app.similar.LabeledFilter
import kotlin.Unit
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.FunctionReferenceImpl

class FilterResultHandler(
    arity: Int,
    _this_: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int
) : FunctionReferenceImpl(arity, _this_, owner, name, signature, flags), Function2<Any?, Any?, Any?> {
    
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val resultInfo = p1 as SellingResultState.ResultState
        val filter = p2 as LabeledFilter
        val viewModel = this.receiver as DetectionViewModel
        viewModel.updateResults(resultInfo, DeferredUiAction(0, viewModel, filter))
        return Unit
    }

}
