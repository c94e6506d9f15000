package app.coroutine

import kotlin.coroutines.Continuation
import ia0.BaseContinuationImpl
import ia0.ContinuationImpl
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.jvm.functions.Function2

/**
 * Creates a coroutine that runs [function] with [receiver] and completes into [completion],
 * without intercepting it.
 */
fun <R, T> createCoroutineUnintercepted(
    function: Function2<R, Continuation<T>, Any?>,
    receiver: R,
    completion: Continuation<T>,
): Continuation<Unit> {

    // A suspend lambda can build its own state machine for the receiver and completion, so no
    // wrapper is needed.
    val result: Continuation<Unit> = if (function is BaseContinuationImpl) {
        function.create(receiver, completion)
    } else {
        val context = completion.context
        // With an empty context the restricted wrapper is enough. Otherwise the completion's
        // context must be kept so the coroutine can be intercepted.
        if (context == EmptyCoroutineContext) {
            CreateCoroutineWithReceiver(
                function as Function2<Any?, Continuation<Any?>, Any?>,
                receiver,
                completion as Continuation<Any?>,
            )
        } else {
            CreateCoroutineWithContext(
                completion as Continuation<Any?>,
                context,
                function as Function2<Any?, Continuation<Any?>, Any?>,
                receiver,
            )
        }
    }

    return result
}

/**
 * Returns the intercepted form of this continuation, or this continuation itself
 * when it is not a [ContinuationImpl] or has no intercepted form.
 */
fun <T> Continuation<T>.intercepted(): Continuation<T> =
    (this as? ContinuationImpl)?.intercepted() ?: this

/** Runs [function] with [receiver] directly, returning its result or its suspension marker. */
fun <R, T> startCoroutineUninterceptedOrReturn(
    function: Function2<R, Continuation<T>, Any?>,
    receiver: R,
    completion: Continuation<T>,
): Any? {
    val context = completion.context
    // The wrapper only rethrows a failed result when resumed. Whatever the function returns,
    // including a suspension marker, goes back to the caller unchanged.
    val result = if (context == EmptyCoroutineContext)
        ImmediateContinuation(completion as Continuation<Any?>)
    else ContextContinuation(completion as Continuation<Any?>, context)
    return function.invoke(receiver, result as Continuation<T>)
}
