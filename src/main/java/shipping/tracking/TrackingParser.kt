/*
 * Contract for turning a raw tracking string into a TrackingInfo variant.
 */
package shipping.tracking

interface TrackingParser {
    fun parse(trackingInformation: String): TrackingInfo
}
