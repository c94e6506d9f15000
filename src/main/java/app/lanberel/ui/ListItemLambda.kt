package app.lanberel.ui

/**
 * Maps a list index to the result of [mapper] for the item at that index.
 */
internal class ListItemLambda(
    val mapper: (Any?) -> Any?,
    val items: List<Any?>,
    val kind: Int,
) : ((Any?) -> Any?) {
    /**
     * index must be a Number in 0 until items.size, otherwise get throws. Both kinds behave the
     * same.
     */
    override fun invoke(index: Any?): Any? {
        when (kind) {
            0 -> {
                val pos = (index as Number).toInt()
                val item = items.get(pos)
                return mapper(item)
            }

            else -> {
                val pos = (index as Number).toInt()
                val item = items.get(pos)
                return mapper(item)
            }
        }
    }
}
