/*
 * Pairs an order's price with its transaction method; both fields are required, so decoding fails
 * if either key is missing.
 */
package product.models

import app.payment.models.TransactionMethod2
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import money.CentsMoneySerializer
import money.Money

@Serializable
@SerialName("com.example.mobilesharedkmp.network.frontendmobileapi.product.models.Order")
public data class Order(
    @SerialName("price") @Serializable(with = CentsMoneySerializer::class) public val price: Money,
    @SerialName("transaction_method") public val transactionMethod: TransactionMethod2
)
