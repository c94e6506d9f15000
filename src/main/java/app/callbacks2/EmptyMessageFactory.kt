/*
 * Exposes one shared EmptyMessageFactory, a LoadingButtonStyle, as a static field.
 */
package app.callbacks2


class EmptyMessageFactory : LoadingButtonStyle() {
  companion object {
    @JvmField
    val instance = EmptyMessageFactory()
  }
}
