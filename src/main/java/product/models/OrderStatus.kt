/*
 * Reports an order's payment and securing state as three required JSON fields, so a missing key
 * makes decoding fail.
 */
package product.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.example.mobilesharedkmp.network.frontendmobileapi.product.models.OrderStatus")
public data class OrderStatus(
    @SerialName("order_id") public val orderId: String,
    @SerialName("has_paid") public val hasPaid: Boolean,
    @SerialName("is_secured") public val isSecured: Boolean
)
