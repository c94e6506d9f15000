/*
 * Serializable request body with an item count and a per-item CentsAmount price.
 */
package pricing3

import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import pricing4.CentsAmount

/**
 * Contextual price means the Json instance needs a CentsAmount serializer registered in its
 * module.
 */
@Serializable
public data class CalculateSecuredTransactionFeeRequest(
	@SerialName("items_count")
	val itemsCount: Int,

	@Contextual
	@SerialName("item_price")
	val price: CentsAmount,
)
