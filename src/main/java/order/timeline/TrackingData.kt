/*
 * Holds a tracking number and a tracking URL, each empty by default.
 */
package order.timeline

data class TrackingData(
    val trackingNumber: String = "",
    val trackingUrl: String = ""
)
