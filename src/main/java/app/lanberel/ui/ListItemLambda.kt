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
     * p1 must be a Number index in 0 until items.size, otherwise get throws. Both kinds behave the
     * same.
     */
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                val pos = (p1 as Number).toInt()
                val item = items.get(pos)
                return mapper(item)
            }

            else -> {
                val pos = (p1 as Number).toInt()
                val item = items.get(pos)
                return mapper(item)
            }
        }
    }
}
