/*
 * Returns null for every argument; the shared one-argument instance fills per-item slots that need
 * no value.
 */
package app.filters.multiselect

import kotlin.jvm.internal.Lambda

class NullKeyFunction(arity: Int) : Lambda<Any?>(arity), Function1<Any?, Any?> {

    override fun invoke(p1: Any?): Any? {
        return null
    }

    companion object {
        @JvmField
        val instance = NullKeyFunction(1)
    }
}
