/*
 * Event that leaves the location filter, optionally carrying result arguments.
 */
package locationfilter

import ch.ricardo.ui.filters.location.LocationFilterResultArgs

internal data class GoBack(val args: LocationFilterResultArgs? = null) : LocationFilterEvent()
