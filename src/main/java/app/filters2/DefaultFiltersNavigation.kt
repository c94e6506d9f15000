/*
 * A filters navigation event that carries no data.
 */
package app.filters2

object DefaultFiltersNavigation : FiltersNavigationEvent()
