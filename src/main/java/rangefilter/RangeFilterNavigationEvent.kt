package rangefilter

/**
 * Where the range filter screen goes: RangeFilterGoBack.
 */
sealed class RangeFilterNavigationEvent
