/*
 * Maps free-form text to a TrackingInfo, with UnknownTracking meaning unrecognised.
 */
package tracking

import shipping.tracking.TrackingInfo

interface TrackingValidator {
	fun validate(trackingInformation: String): TrackingInfo
}
