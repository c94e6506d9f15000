package app.checkout.order

import com.squareup.moshi.Json

/**
 * The ways an order can be paid, under their wire names.
 */
enum class PaymentMethod {
    @Json(name = "bank_transfer") BANK_TRANSFER,
    @Json(name = "cash") CASH,
    @Json(name = "credit_card") CREDIT_CARD,
    @Json(name = "twint") TWINT,
}
