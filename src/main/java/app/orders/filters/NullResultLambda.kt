/*
 * A one-argument function that ignores its input and always returns null; instance is a shared
 * copy of arity 1.
 */
package app.orders.filters

import kotlin.jvm.internal.Lambda

class NullResultLambda(arity: Int) : Lambda<Any?>(arity), Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? = null

    companion object {
        @JvmField
        val instance = NullResultLambda(1)
    }
}
