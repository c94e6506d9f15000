/*
 * Carries one shipping-label flag, which reads as false when the field is absent.
 */
package orders.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class TimeLineNextActionDetail(
    @SerialName("has_shipping_label")
    val hasShippingLabel: Boolean = false
)
