/*
 * Bound to a PriceViewModel receiver, invoking it always launches RefreshCoroutine and, only while
 * isEditing is true, also EditingRefreshCoroutine beforehand, both via Coroutines.launch.
 */
package price

import arch.Coroutines
import kotlin.jvm.internal.FunctionReferenceImpl

class RefreshFunction(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int
) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), Function0<Unit> {
    override fun invoke() {
        val viewModel = receiver as PriceViewModel
        if (viewModel.isEditing) {
            Coroutines.launch(viewModel, EditingRefreshCoroutine(viewModel, null))
        }
        Coroutines.launch(viewModel, RefreshCoroutine(viewModel, null))
    }
}
