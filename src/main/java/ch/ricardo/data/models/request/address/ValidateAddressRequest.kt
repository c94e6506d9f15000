/*
 * Request body that pairs a level string with a ShippingAddress, with its JSON adapter supplied by
 * Moshi.
 */
package ch.ricardo.data.models.request.address

import ch.ricardo.shared.data.models.request.address.ShippingAddress
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ValidateAddressRequest(
    val level: String,
    val address: ShippingAddress,
)
