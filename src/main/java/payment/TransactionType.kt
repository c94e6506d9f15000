package payment

import com.squareup.moshi.Json

/**
 * Whether a payment option is a secured (buyer-protected) transaction.
 */
enum class TransactionType {
    @Json(name = "secured") SECURED,
    @Json(name = "not_secured") NOT_SECURED,
}
