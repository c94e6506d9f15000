/*
 * Holds one cancellation record decoded by kotlinx.serialization, mapping snake_case JSON keys to
 * Kotlin properties.
 */
package orders.models

import app.datetime.Timestamp
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only status is required; every other field defaults to null, so payloads that omit them still
 * decode.
 */
@Serializable
data class Cancellation(
    val status: String,
    @SerialName("expiration_date")
    val expirationDate: Timestamp? = null,
    @SerialName("creation_date")
    val creationDate: Timestamp? = null,
    @SerialName("updated_at")
    val updatedAt: Timestamp? = null,
    @SerialName("seller_description")
    val sellerDescription: String? = null,
    @SerialName("buyer_description")
    val buyerDescription: String? = null,
    val reason: String? = null
)
