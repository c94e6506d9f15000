/*
 * Always answers UnknownTracking, whatever the input, and serves as the composite's last entry.
 */
package tracking

import shipping.tracking.TrackingInfo

object UnknownTrackingValidator : TrackingValidator {
    override fun validate(trackingInformation: String): TrackingInfo
            = TrackingInfo.UnknownTracking

}
