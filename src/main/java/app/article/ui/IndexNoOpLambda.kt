package app.article.ui

/**
 * Reads the item at the given index and returns null.
 */
class IndexNoOpLambda(
  val item: List<Any?>,
  val mode: Int,
) : Function1<Int, Any?> {
  /**
   * Both modes do the same read, and null is always returned. An index outside the list still
   * throws IndexOutOfBoundsException.
   */
  override fun invoke(p1: Int): Any? {
    when (mode) {
      0 -> item[p1]
      else -> item[p1]
    }
    return null
  }
}
