package mapper.payment

import com.squareup.moshi.Json

/**
 * Whether a payment or price offer goes through the secured transaction (TransactionMethod.type).
 */
enum class PriceOfferDetails {
    @Json(name = "secured") SECURED,
    @Json(name = "not_secured") NOT_SECURED,
}
