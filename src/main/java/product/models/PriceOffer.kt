/*
 * Holds one price offer as decoded with kotlinx.serialization, mapping the snake_case JSON keys
 * onto differently named Kotlin properties.
 */
package product.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import money.CentsMoneySerializer
import money.Money
import app.payment.models.TransactionMethod3

/**
 * The price goes through CentsMoneySerializer as a cents amount. The rejection reason, shipping
 * option and transaction method default to null when their keys are missing. expiresAt stays an
 * unparsed string.
 */
@Serializable
@SerialName("example.mobilesharedkmp.network.frontendmobileapi.product.models.PriceOffer")
data class PriceOffer(
    @SerialName("id") val id: String,
    @Serializable(with = CentsMoneySerializer::class)
    @SerialName("price_in_cents") val price: Money,
    @SerialName("offeror") val offeror: Offeror,
    @SerialName("status") val status: PriceOfferStatus,
    @SerialName("rejection_reason") val rejectionReason: OfferEndReasonDto? = null,
    @SerialName("expires_at") val expiresAt: String,
    @SerialName("selected_delivery") val shippingOption: LegacyShippingOption2? = null,
    @SerialName("transaction_method") val transactionType: TransactionMethod3? = null
)
