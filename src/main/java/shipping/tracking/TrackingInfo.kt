/*
 * Closed set of tracking results, so a when over it needs no else branch; each variant exposes a
 * number and a URL, and both default to empty strings.
 */
package shipping.tracking

sealed interface TrackingInfo {
    val trackingNumber: String
    val trackingUrl: String

    data object UnknownTracking : TrackingInfo {
        const val OTHER_CARRIER: String = "other"

        override val trackingNumber: String = ""
        override val trackingUrl: String = ""

        /**
         * Returns the fixed text Unknown instead of the object's generated name.
         */
        override fun toString(): String {
            return "Unknown"
        }
    }

    data class DHL(
        override val trackingNumber: String = "",
        override val trackingUrl: String = ""
    ) : TrackingInfo

    data class SwissPost(
        override val trackingNumber: String = "",
        override val trackingUrl: String = ""
    ) : TrackingInfo
}
