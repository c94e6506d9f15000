/*
 * Finds the first text matching any of several digit and letter patterns anywhere in the input and
 * reports it as TrackingInfo.DHL, or as UnknownTracking when nothing matches.
 */
package tracking

import shipping.tracking.TrackingInfo

object GenericTrackingValidator : TrackingValidator {
    private val trackingRegex =
	    "\\d{10,12}|[A-Z]{2}\\d{9}[A-Z]{2}|[A-Z]{2}\\d{10,18}[A-Z]?|[A-Z]{2,3}\\d{9,18}|[A-Z]{2}\\d{15,18}".toRegex()

    override fun validate(trackingInformation: String): TrackingInfo {
        // groups.first is the whole match, and every alternative needs at least ten characters, so
        // a found match is never empty. For example, "AB123456789CD" matches the second
        // alternative in full.
        val match = trackingRegex.find(trackingInformation)?.groups?.firstOrNull()?.value ?: ""
        return if (match.length > 0) {
	        TrackingInfo.DHL(match)
        } else {
	        TrackingInfo.UnknownTracking
        }
    }
}
