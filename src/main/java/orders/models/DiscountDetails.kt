/*
 * Reads a required Long from discount_pertenthousand; decoding fails when that key is absent.
 */
package orders.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class DiscountDetails(
    @SerialName("discount_pertenthousand")
    val discountPertenthousand: Long,
)
