/*
 * Maps a list index to the mapper's result for the item at that index.
 */
package filter.searchuser

class IndexedItemMapper(private val items: List<Any?>, private val mapper: (Any?) -> Any?) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        val item = items[index]
        return mapper(item)
    }
}
