/*
 * Snapshot of the location screen: zip code, offered ranges, chosen range, call-to-action state
 * and permission-check flag.
 */
package locationfilter

import app.search.results.SearchResultsAction

data class LocationFilterContentState(
    val zipCodeState: ZipCodeState,
    val ranges: List<LocationRange>,
    val selectedRange: LocationRange?,
    val ctaState: SearchResultsAction,
    val shouldCheckLocationPermission: Boolean,
)
