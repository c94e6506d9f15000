package app.checkout.order

import com.squareup.moshi.Json

/**
 * Whether an order's payment runs through the secured (buyer-protected) transaction or not.
 */
enum class PaymentSecurityLevel {
    @Json(name = "secured") SECURED,
    @Json(name = "not_secured") NOT_SECURED,
}
