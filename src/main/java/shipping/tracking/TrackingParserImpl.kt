/*
 * Parses by handing the raw string to a composite validator created once per parser and returning
 * its result unchanged.
 */
package shipping.tracking

import tracking.CompositeTrackingValidator
import tracking.TrackingValidator

class TrackingParserImpl : TrackingParser {
    private val validationHandler: TrackingValidator = CompositeTrackingValidator()

    override fun parse(trackingInformation: String): TrackingInfo {
        return validationHandler.validate(trackingInformation)
    }
}
