/*
 * Wraps the completion when its context is empty; on resume it calls throwOnFailure on the result
 * and returns it.
 */
package app.coroutine

import ba0.throwOnFailure
import kotlin.coroutines.Continuation
import ia0.RestrictedContinuationImpl

class ImmediateContinuation(delegate: Continuation<Any?>) : RestrictedContinuationImpl(delegate) {

    public override fun invokeSuspend(result: Any?): Any? {
        result.throwOnFailure()
        return result
    }
}
