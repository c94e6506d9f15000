/*
 * Serializable holder for one integer discount value keyed discount_pertenthousand.
 */
package pricing3

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
public data class DiscountDetailsResponse(
	@SerialName("discount_pertenthousand")
	val discountPerTenThousand: Int,
)
