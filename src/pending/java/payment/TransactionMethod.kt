/*
 * Serializable transaction method whose serial names fix the class and "type" field names.
 */
package payment

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("ch.ricardo.mobilesharedkmp.network.frontendmobileapi.payment.models.TransactionMethod")
data class TransactionMethod(
    @SerialName("type") val type: TransactionMethod3
)
