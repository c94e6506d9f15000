/*
 * Read-only List backed directly by an enum entries array; element lookups use the constant's
 * ordinal instead of scanning.
 */
package enums

import java.io.Serializable

class EnumEntriesList<T : Enum<T>>(private val entries: Array<T>)  : AbstractList<T>(), Serializable {

    override val size: Int
        get() = entries.size

    override fun contains(element: T): Boolean {
        // An element counts as present only when the array holds it at its own ordinal, which
        // requires entries ordered by ordinal.
        return element is Enum<*> && entries.getOrNull(element.ordinal) == element
    }

    override fun get(index: Int): T {
        if (index < 0 || index >= entries.size) {
            throw IndexOutOfBoundsException("index: $index, size: ${entries.size}")
        }
        return entries[index]
    }

    override fun indexOf(element: T): Int {
        return if (element is Enum<*>) {
            val ordinal = element.ordinal
            if (entries.getOrNull(ordinal) == element) ordinal else -1
        } else {
            -1
        }
    }

    override fun lastIndexOf(element: T): Int {
        // Each constant sits at one index, so the first match is also the last.
        return if (element is Enum<*>) indexOf(element) else -1
    }

}
