/*
 * On resume it stores the result, sets the sign bit of label and calls deny again with this
 * continuation so that deny can pick up its saved state.
 */
package app.guardian

import kotlin.coroutines.Continuation
import ia0.ContinuationImpl

/** Continuation of [MFAServiceImpl.deny]. */
class DenyContinuation2(
    val service: MFAServiceImpl,
    completion: Continuation<Any?>?,
) : ContinuationImpl(completion) {
    var serviceRef: MFAServiceImpl? = null
    var result: Any? = null
    var label: Int = 0

    public override fun invokeSuspend(result: Any): Any? {
        this.result = result
        this.label = this.label or Int.MIN_VALUE
        return service.deny(null, this)
    }
}
