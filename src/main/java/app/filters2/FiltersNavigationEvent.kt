package app.filters2

/** What the filters screen asks its fragment to do: go back, or open one filter's screen. */
abstract class FiltersNavigationEvent
