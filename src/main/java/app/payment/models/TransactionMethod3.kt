package app.payment.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Whether a price offer or payment goes through the secured transaction, under its wire name.
 */
@Serializable
enum class TransactionMethod3 {
    @SerialName("secured") SECURED,
    @SerialName("not_secured") NOT_SECURED,
}
