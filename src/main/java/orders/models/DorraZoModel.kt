/*
 * Holds a shipment's provider, tracking number and tracking link as decoded from JSON.
 */
package orders.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field defaults to an empty string, so input missing any key still decodes.
 */
@Serializable
@SerialName("ch.ricardo.mobilesharedkmp.network.frontendmobileapi.orders.models.DorraZoModel")
data class DorraZoModel(
    val provider: String = "",
    @SerialName("tracking_number")
    val trackingNumber: String = "",
    @SerialName("tracking_url")
    val trackingUrl: String = "",
)
