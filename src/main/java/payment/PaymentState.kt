package payment

import com.squareup.moshi.Json

/**
 * An order's payment state, as the payment details answer it.
 */
enum class PaymentState {
    @Json(name = "paid") PAID,
    @Json(name = "pending") PENDING,
}
