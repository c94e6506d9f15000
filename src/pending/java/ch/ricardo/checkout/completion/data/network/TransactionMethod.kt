package ch.ricardo.checkout.completion.data.network

import payment.TransactionType
import zx.p_2
import zx.u_2

/**
 * Serialized under key "type"; the value may not be null.
 */
@u_2(generateAdapter = true)
internal data class TransactionMethod(
    @p_2(name = "type")
    val type: TransactionType,
)
