/*
 * Holds one party of an order overview, either seller or buyer, with contact data and a consent
 * time.
 */
package orders.models

import app.datetime.Timestamp
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only userId is non-null; when its key is absent it defaults to an empty string, and phones
 * defaults to an empty list.
 */
@Serializable
@SerialName("ch.ricardo.mobilesharedkmp.network.frontendmobileapi.orders.models.OrderPersonDetails")
data class OrderPersonDetails(
    @SerialName("user_id") val userId: String = "",
    @SerialName("nickname") val nickname: String? = null,
    @SerialName("first_name") val firstName: String? = null,
    @SerialName("last_name") val lastName: String? = null,
    @SerialName("email") val email: String? = null,
    @SerialName("phones") val phones: List<Phone> = listOf(),
    @SerialName("consent_date") val consentDate: Timestamp? = null
)
