/*
 * Sends the decline reason under JSON key buyer_description, defaulting to an empty string.
 */
package orders.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class DeclineCancellationDataModel(
    @SerialName("buyer_description")
    val reason: String = ""
)
