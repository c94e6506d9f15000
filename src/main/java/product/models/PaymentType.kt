package product.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A computed payment option's method, under the wire names the app's payment.PaymentType reads.
 */
@Serializable
enum class PaymentType {
    @SerialName("bank_transfer") BANK_TRANSFER,
    @SerialName("cash") CASH,
    @SerialName("credit_card") CREDIT_CARD,
    @SerialName("twint") TWINT,
}
