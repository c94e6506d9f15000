/*
 * Returns this map unchanged when condition is false; otherwise it returns a new map with the
 * pairs added, and later pairs override existing keys.
 */
package ui.helpers

fun <T, Z> Map<T, Z>.withPairs(
    condition: Boolean,
    vararg pairs: Pair<T, Z>,
): Map<T, Z> = if (condition) {
    if (isEmpty())
        when (pairs.size) {
            0 -> emptyMap()
            // An empty receiver with exactly one pair yields a read-only singleton map.
            1 -> mapOf(pairs[0])
            else -> LinkedHashMap<T, Z>(pairs.size).apply { putAll(pairs) }
        }
    else
        LinkedHashMap(this).apply { putAll(pairs) }
} else this
