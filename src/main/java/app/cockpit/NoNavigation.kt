/*
 * Navigation event object that carries no destination.
 */
package app.cockpit

object NoNavigation : CockpitNavigationEvent()
