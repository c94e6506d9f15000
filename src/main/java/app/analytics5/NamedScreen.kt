/*
 * Contract for screen identifiers, implemented by ScreenCategory and EmptyName.
 */
package app.analytics5

interface NamedScreen {

  val name: String
}
