/*
 * Contract for parameter keys; ItemDimension and TrackingParameter supply their name through it.
 */
package app.analytics5

interface NamedKey {

  val name: String
}
