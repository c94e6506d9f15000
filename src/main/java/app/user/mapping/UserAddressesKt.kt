/*
 * Extensions mapping a user response to an address check and a shipping address.
 */
package app.user.mapping

import ch.ricardo.shared.data.models.request.address.ShippingAddress
import ch.ricardo.shared.data.models.response.user.Address
import ch.ricardo.shared.data.models.response.user.UserResponse

/**
 * Needs an exact match of "CH"; an empty address list gives false.
 */
public fun UserResponse.hasSwissAddress(): Boolean = addresses.any { it.country == "CH" }

public fun UserResponse.toShippingAddress(): ShippingAddress {
    // Only the first address is used; with none, a default Address supplies the address fields,
    // while the names still come from the user.
    val address = addresses.firstOrNull() ?: Address()
    return ShippingAddress(
        firstName = firstName,
        lastName = lastName,
        primaryAddressLine = address.primaryAddressLine,
        secondaryAddressLine = address.secondaryAddressLine,
        streetNumber = address.streetNumber,
        zipCode = address.zipCode,
        city = address.city,
        country = address.country,
        isVerified = address.isVerified,
    )
}
