package app.payment.models

import kotlinx.serialization.Serializable

/**
 * The transaction method of a payment option or order: whether it goes through the secured
 * transaction.
 */
@Serializable
data class TransactionMethod2(
    val type: TransactionMethod3,
)
