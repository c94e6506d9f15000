/*
 * Wraps a shipping address for validation, with the level defaulting to "soft".
 */
package app.address

import kotlinx.serialization.Serializable

@Serializable
data class ValidateAddressRequest(
    val level: String = "soft",
    val address: ShippingAddress,
)
