/*
 * Wraps the completion in startCoroutineUninterceptedOrReturn when its context is not empty; on
 * resume it calls throwOnFailure on the result and returns it unchanged.
 */
package app.coroutine

import ba0.throwOnFailure
import kotlin.coroutines.Continuation
import ia0.ContinuationImpl
import kotlin.coroutines.CoroutineContext

class ContextContinuation(
    delegate: Continuation<Any?>,
    context: CoroutineContext
) : ContinuationImpl(delegate, context) {

    public override fun invokeSuspend(result: Any?): Any? {
        result.throwOnFailure()
        return result
    }
}
