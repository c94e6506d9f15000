package payment

import com.squareup.moshi.Json

/**
 * The payment methods offered for a delivery method, under their wire names.
 */
enum class PaymentType {
    @Json(name = "bank_transfer") BANK_TRANSFER,
    @Json(name = "cash") CASH,
    @Json(name = "credit_card") CREDIT_CARD,
    @Json(name = "twint") TWINT,
}
