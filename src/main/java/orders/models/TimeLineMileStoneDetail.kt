package orders.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * TimeLine milestone details
 *
 * @property reason Optional reason
 * @property trackingNumber Tracking number
 * @property carrier Carrier name
 * @property trackingUrl Tracking url
 */
@Serializable
data class TimeLineMileStoneDetail(
    @SerialName("reason")
    val reason: String? = null,
    @SerialName("tracking_number")
    val trackingNumber: String = "",
    @SerialName("carrier")
    val carrier: String = "",
    @SerialName("tracking_url")
    val trackingUrl: String = "",
)
