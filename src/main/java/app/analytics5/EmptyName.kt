/*
 * Singleton NamedScreen whose name getter returns a constant literal on every read.
 */
package app.analytics5

object EmptyName : NamedScreen {

  override val name: String
    get() = ""
}
