package torvotor.api

import com.squareup.moshi.Json

/**
 * A secured payment's state as the payment provider answers it (its result code), for a payment just made
 * and for a redirected payment completed.
 */
enum class PaymentStatus {
    @Json(name = "Authorised") PAID,
    @Json(name = "Refused") REFUSED,
    @Json(name = "Cancelled") CANCELLED,
    @Json(name = "Pending") PENDING,
    @Json(name = "RedirectShopper") REDIRECT_SHOPPER,
    @Json(name = "Error") ERROR,
}
