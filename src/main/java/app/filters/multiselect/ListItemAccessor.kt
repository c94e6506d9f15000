/*
 * Turns a lazy-list index into function(items[index]); the index must be a Number within the
 * list's bounds.
 */
package app.filters.multiselect

import kotlin.jvm.internal.Lambda

class ListItemAccessor(
    @JvmField val items: List<*>,
    @JvmField val function: Function1<Any?, Any?>,
) : Lambda<Any?>(1), Function1<Any?, Any?> {

    override fun invoke(p1: Any?): Any? {
        val index = (p1 as Number).toInt()
        return function.invoke(
            items[index]
        )
    }
}
