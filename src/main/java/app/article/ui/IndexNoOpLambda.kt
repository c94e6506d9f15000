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
  override fun invoke(index: Int): Any? {
    when (mode) {
      0 -> item[index]
      else -> item[index]
    }
    return null
  }
}
