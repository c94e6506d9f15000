/*
 * An abstract base type with no state, extended by the navigation event classes.
 */
package ui.product.events

abstract class NavigationEvent
