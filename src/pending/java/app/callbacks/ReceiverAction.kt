/*
 * A bound reference whose invoke applies ReducerLambda(1) to uiState through reduceState, then
 * calls onErrorActionClicked and returns its result.
 */
package app.callbacks

import app.reducers.ReducerLambda

class ReceiverAction(
    arity: Int, boundReceiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int
) : kotlin.jvm.internal.p_2(arity, boundReceiver, owner, name, signature, flags), Function0<Any?> {
    override fun invoke(): Any? = (receiver as DaldeVioViewModel).run {
        reduceState(uiState, ReducerLambda(1))
        onErrorActionClicked()
    }
}
