/*
 * Two-step state machine that createCoroutineUnintercepted builds when the completion's context is
 * not empty. The first resume runs the stored function with the receiver and this continuation,
 * and the second returns the function's result.
 */
package app.coroutine

import ba0.throwOnFailure
import kotlin.coroutines.Continuation
import ia0.ContinuationImpl
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.functions.Function2

class CreateCoroutineWithContext(
    completion: Continuation<Any?>,
    context: CoroutineContext,
    val function: Function2<Any?, Continuation<Any?>, Any?>,
    val receiver: Any?
) : ContinuationImpl(completion, context) {
    /**
     * 0 before the start, 1 while the function runs and 2 once it is done; any later resume
     * throws.
     */
    var label = 0

    public override fun invokeSuspend(result: Any?): Any? {
        when (label) {
            0 -> {
                label = 1
                result.throwOnFailure()
                return function.invoke(receiver, this)
            }

            1 -> {
                label = 2
                result.throwOnFailure()
                return result
            }

            else -> throw IllegalStateException("This coroutine had already completed".toString())
        }
    }
}
