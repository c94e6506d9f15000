/*
 * Serializable phone number and type pair.
 */
package orders.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Either key may be absent, decoding as null.
 */
@Serializable
data class Phone(
    @SerialName("number")
    val phoneNumber: String? = null,
    @SerialName("type")
    val phoneType: String? = null,
)
