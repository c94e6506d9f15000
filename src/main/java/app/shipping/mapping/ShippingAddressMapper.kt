/*
 * Two extension functions copy the same eight address fields by name between the request-model
 * ShippingAddress and the type imported as ShippingAddress2, one function for each direction; a
 * field added to either type is not carried over unless it is added here.
 */
package app.shipping.mapping

import app.address.ShippingAddress as ShippingAddress2
import ch.ricardo.shared.data.models.request.address.ShippingAddress

public fun ShippingAddress.toShippingAddressDto(): ShippingAddress2 = ShippingAddress2(
    firstName = firstName,
    lastName = lastName,
    primaryAddressLine = primaryAddressLine,
    secondaryAddressLine = secondaryAddressLine,
    streetNumber = streetNumber,
    zipCode = zipCode,
    city = city,
    country = country,
)

public fun ShippingAddress2.toShippingAddress(): ShippingAddress = ShippingAddress(
    firstName = firstName,
    lastName = lastName,
    primaryAddressLine = primaryAddressLine,
    secondaryAddressLine = secondaryAddressLine,
    streetNumber = streetNumber,
    zipCode = zipCode,
    city = city,
    country = country,
)
