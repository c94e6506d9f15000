package orders.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class DiscountDetails(
    @SerialName("discount_pertenthousand")
    val discountPertenthousand: Long,
)
