/*
 * Holds an immutable snapshot of header names and their value lists behind the Headers interface.
 * The constructor copies every list into a HeaderValuesMap. Reads go through unmodifiable views,
 * and equality covers any Headers that matches on enabled and entries.
 */
package http.headers

import ca0.d0_2
import java.util.Collections

class HeaderMap(
    values: Map<String, List<String>>
) : Headers {

    /**
     * Always true; equals and hashCode still include it.
     */
    val enabled: Boolean = true

    private val values: Map<String, List<String>> = run {
        val map: MutableMap<String, List<String>> = HeaderValuesMap()
        for ((key, value) in values) {
            // Copies each list, so later changes to the caller's lists do not show up here.
            map[key] = List(value.size) { value[it] }
        }
        map
    }

    /**
     * Callers get a read-only view instead of the backing map's entries.
     */
    override fun entries(): Set<Map.Entry<String, List<String>>> = Collections.unmodifiableSet(values.entries)

    override fun forEachEntry(consumer: (String, List<String>) -> Unit) {
        for ((name, headerValues) in values) {
            consumer(name, headerValues)
        }
    }

    override fun isEnabled(): Boolean = enabled

    fun keys(): Set<String> = Collections.unmodifiableSet(values.keys)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Accepts any Headers implementation, not only HeaderMap.
        if (other !is Headers) return false
        if (enabled != other.isEnabled()) return false
        return entries() == other.entries()
    }

    /**
     * Returns null for absent names; otherwise the value list passes through d0_2.P.
     */
    override fun get(name: String): String? =
        values[name]?.let { d0_2.P(it) }

    override fun hashCode(): Int {
        var result = enabled.hashCode()
        // With enabled true (hash 1231), the result is 961 × 1231 = 1182991 plus
        // entries().hashCode(), wrapping on Int overflow.
        result = 31 * 31 * result + entries().hashCode()
        return result
    }

    override fun isEmpty(): Boolean = values.isEmpty()
}
