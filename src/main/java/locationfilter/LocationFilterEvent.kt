package locationfilter

/**
 * What the location filter screen is told to do: GoBack, NavigateToLocationSettings.
 */
sealed class LocationFilterEvent
