/*
 * Extracts a Swiss Post parcel code from anywhere in the input, either the dotted 2-2-6-8 digit
 * form or 18 plain digits, and pairs it with a tracking link built from that code.
 */
package tracking

import shipping.tracking.TrackingInfo

object SwissPostTrackingValidator : TrackingValidator {
    private val swissPostRegex: Regex =
        "\\d{2}\\.\\d{2}\\.\\d{6}\\.\\d{8}|\\d{18}".toRegex()

    override fun validate(trackingInformation: String): TrackingInfo {
        val match = swissPostRegex.find(trackingInformation)?.groups?.firstOrNull()?.value ?: ""
        return if (match.length > 0) {
            // The matched text goes into the link verbatim, dots included.
            TrackingInfo.SwissPost(match, "https://www.swisspost.ch/track?formattedParcelCodes=$match")
        } else {
            TrackingInfo.UnknownTracking
        }
    }

}
