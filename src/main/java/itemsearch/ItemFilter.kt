/*
 * Keeps items whose label contains the trimmed query, ignoring case; an empty query keeps all.
 */
package itemsearch

object ItemFilter {
    fun filterLabels(query: String, values: List<SelectableItem>): List<SelectableItem> {
        return if (query.isEmpty()) {
            values.toList()
        } else {
            values.filter { it.label.contains(query.trim(), ignoreCase = true) }
        }
    }
}
