package rangefilter

/** What the range screen asks its fragment to do (RangeFilterGoBack). */
abstract class RangeFilterNavigationEvent
