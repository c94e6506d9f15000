/*
 * Event carrying a resolvable location error so the screen can start its resolution.
 */
package locationfilter

import com.google.android.gms.common.api.ResolvableApiException

internal data class NavigateToLocationSettings(
    val resolvableApiException: ResolvableApiException,
) : LocationFilterEvent()
