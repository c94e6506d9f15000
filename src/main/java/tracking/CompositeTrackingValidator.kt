/*
 * Runs every validator in list order and returns the first result that is not UnknownTracking, or
 * UnknownTracking if none matches or the list is empty. By default an 18-digit number goes to
 * SwissPost even though the generic pattern also accepts it.
 */
package tracking

import shipping.tracking.TrackingInfo

class CompositeTrackingValidator(private val shippingValidationHandlers: List<TrackingValidator> = listOf(
    SwissPostTrackingValidator, GenericTrackingValidator, UnknownTrackingValidator)
) : TrackingValidator {

    override fun validate(trackingInformation: String): TrackingInfo
            = shippingValidationHandlers.map { it.validate(trackingInformation) }
        .firstOrNull { it !is TrackingInfo.UnknownTracking } ?: TrackingInfo.UnknownTracking

}
