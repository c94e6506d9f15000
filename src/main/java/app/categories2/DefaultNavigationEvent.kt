/*
 * Holds a single, stateless CategoryEvent instance used as a default.
 */
package app.categories2

object DefaultNavigationEvent : CategoryEvent()
