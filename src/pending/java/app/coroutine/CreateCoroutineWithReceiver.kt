/*
 * Same two-step machine as the context variant, used when the completion's context is empty, so it
 * passes no context to its base. The first resume calls the function, and the next returns its
 * result.
 */
package app.coroutine

import ba0.throwOnFailure
import kotlin.coroutines.Continuation
import ia0.RestrictedContinuationImpl
import kotlin.jvm.functions.Function2

class CreateCoroutineWithReceiver(
    val function: Function2<Any?, Continuation<Any?>, Any?>,
    val receiver: Any?,
    completion: Continuation<Any?>
) : RestrictedContinuationImpl(completion) {
    var label = 0

    public override fun invokeSuspend(result: Any?): Any? {
        when (label) {
            0 -> {
                label = 1
                result.throwOnFailure()
                return function.invoke(receiver, this)
            }

            // Reached when the function suspended and later resumed this continuation with its
            // value.
            1 -> {
                label = 2
                result.throwOnFailure()
                return result
            }

            else -> throw IllegalStateException("This coroutine had already completed".toString())
        }
    }
}
