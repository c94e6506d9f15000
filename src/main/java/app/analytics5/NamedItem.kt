/*
 * Contract for any type that exposes a read-only string name.
 */
package app.analytics5

interface NamedItem {

  val name: String
}
