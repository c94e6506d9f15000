/*
 * Holds a user address for an update request, with each property mapped to a snake_case key; every
 * property has a default, so decoding fills in any absent key.
 */
package mfa.enrollment.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The class-level SerialName names this type's serial descriptor, not any JSON key; the street
 * address lines, number and zip code keep their own snake_case names below.
 */
@Serializable
@SerialName("ch.ricardo.mobilesharedkmp.network.frontendmobileapi.user.models.UpdateUserAddressRequest")
data class UpdateUserAddressRequest(
    @SerialName("address_line_1")
    val addressLine1: String = "",
    @SerialName("address_line_2")
    val addressLine2: String? = null,
    @SerialName("street_number")
    val streetNumber: String = "",
    @SerialName("zip_code")
    val zipCode: String = "",
    @SerialName("city")
    val city: String = "",
    @SerialName("country")
    val country: String = "",
)
