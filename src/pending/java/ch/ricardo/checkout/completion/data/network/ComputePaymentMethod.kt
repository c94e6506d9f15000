package ch.ricardo.checkout.completion.data.network

import payment.PaymentType
import zx.p_2
import zx.u_2

/**
 * Serialized under keys "method" and "transaction_method"; neither value may be null.
 */
@u_2(generateAdapter = true)
internal data class ComputePaymentMethod(
    @p_2(name = "method")
    val paymentType: PaymentType,
    @p_2(name = "transaction_method")
    val transactionMethod: TransactionMethod,
)
