package app.article

import kotlin.jvm.internal.Lambda

/** Maps a list index to the result of [mapper] applied to the item at that index. */
class ListItemGetter(val items: List<*>, val mapper: Function1<*, *>) : Lambda<Any?>(1), Function1<Any?, Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? {
        // The index must be within 0 until items.size. Otherwise items[index] throws
        // IndexOutOfBoundsException.
        val index = (p1 as Number).toInt()
        val item = items[index]
        return (mapper as Function1<Any?, Any?>).invoke(item)
    }
}
