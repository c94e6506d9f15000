/*
 * Display-ready address fields, with names and street joined into single strings.
 */
package order.detail

data class OrderAddressDomainModel(
    val fullName: String,
    val fullStreet: String,
    val additionalAddressInfo: String,
    val zipCode: String,
    val city: String,
    val country: String
)
