/*
 * Exposes one shared NoOpMessageFactory, a LoadingButtonStyle, as a static field.
 */
package app.callbacks2


class NoOpMessageFactory : LoadingButtonStyle() {
  companion object {
    @JvmField
    val instance = NoOpMessageFactory()
  }
}
