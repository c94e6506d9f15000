/*
 * Holds a shipping address that serializes with snake_case JSON keys, where every field defaults
 * to empty. It also serves as ProductTypeLabels by mapping city, zip code and first address line
 * to name, description and icon URL.
 */
package app.address

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import quadeNo.ProductTypeLabels

@Serializable
data class ShippingAddress(
    @SerialName("first_name") val firstName: String = "",
    @SerialName("last_name") val lastName: String = "",
    @SerialName("street_name") val primaryAddressLine: String = "",
    @SerialName("additional_address") val secondaryAddressLine: String? = null,
    @SerialName("street_number") val streetNumber: String = "",
    @SerialName("zip_code") val zipCode: String = "",
    val city: String = "",
    val country: String = "",
) : ProductTypeLabels {
    override val name get() = this.city
    override val description get() = this.zipCode
    override val iconUrl get() = this.primaryAddressLine

    /**
     * Ignores secondaryAddressLine, so an address with only that line still counts as empty;
     * whitespace-only fields do not count as empty.
     */
    val isEmpty: Boolean get() = firstName.isEmpty() && lastName.isEmpty() && primaryAddressLine.isEmpty() &&
            streetNumber.isEmpty() && zipCode.isEmpty() && city.isEmpty() && country.isEmpty()
}
