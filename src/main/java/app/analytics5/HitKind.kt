/*
 * Defines two fixed hit kinds, screenview and event, each holding a label.
 */
package app.analytics5

sealed class HitKind(val label: String) {

  object ScreenviewHit : HitKind("Screenview")

  object EventHit : HitKind("Event")
}
