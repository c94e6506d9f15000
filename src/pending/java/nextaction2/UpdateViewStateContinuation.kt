/*
 * Keeps a step label and saved results. When resumed, it stores the result and calls
 * NextActionViewModel.handleResult again, passing itself.
 */
package nextaction2

import kotlinx.coroutines.flow.StateFlow
import orderdetail.NextActionModel

class UpdateViewStateContinuation(val owner: NextActionViewModel) {
    var firstResult: Any? = null
    var label: Int = 0
    var secondResult: Any? = null

    var scope: StateFlow<NextActionModel>? = null
    var viewModelRef: NextActionViewModel? = null
    var viewState: NextActionModel? = null

    fun invokeSuspend(result: Any?): Any? {
        this.secondResult = result
        // ORing with Int.MIN_VALUE sets the sign bit and keeps the low bits, so label 1 becomes
        // Int.MIN_VALUE + 1.
        this.label = this.label or Int.MIN_VALUE
        return NextActionViewModel.handleResult(this.owner, null, this)
    }
}
