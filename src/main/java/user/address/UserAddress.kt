/*
 * Plain address record that also acts as a ProductTypeLabels, exposing city, zip code and first
 * address line as its name, description and icon URL.
 */
package user.address

import quadeNo.ProductTypeLabels

data class UserAddress(
    val primaryAddressLine: String,
    val secondaryAddressLine: String?,
    val streetNumber: String,
    val zipCode: String,
    val city: String,
    val country: String,
) : ProductTypeLabels {
    /**
     * No-argument form fills every string with "" and leaves the second line null.
     */
    constructor() : this(
        primaryAddressLine = "",
        secondaryAddressLine = null,
        streetNumber = "",
        zipCode = "",
        city = "",
        country = ""
    )

    override val name: String
        get() = city

    override val description: String
        get() = zipCode

    override val iconUrl: String
        get() = primaryAddressLine
}
