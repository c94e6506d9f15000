/*
 * Holds a cardholder's full name and four card fields as strings, each bound to a snake_case JSON
 * key. Moshi finds its adapter by class name.
 */
package ch.ricardo.checkout.payment.data.torvotor.network

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CreditCardData(
    @Json(name = "full_name") val userFullName: String,
    @Json(name = "encrypted_card_number") val encryptedCardNumber: String,
    @Json(name = "encrypted_expiry_month") val encryptedExpiryMonth: String,
    @Json(name = "encrypted_expiry_year") val encryptedExpiryYear: String,
    @Json(name = "encrypted_security_code") val encryptedSecurityCode: String,
)
