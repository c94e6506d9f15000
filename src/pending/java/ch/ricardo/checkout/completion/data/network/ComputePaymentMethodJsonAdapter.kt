package ch.ricardo.checkout.completion.data.network

import cy.b_2
import payment.PaymentType
import zx.c0_2
import zx.f0_2
import zx.t_2
import zx.x_2

/**
 * Reads and writes ComputePaymentMethod; both keys are required and neither value may be null.
 */
internal class ComputePaymentMethodJsonAdapter(moshi: f0_2) : t_2<ComputePaymentMethod>() {

    private val options: x_2.b_2 = x_2.b_2.a("method", "transaction_method")
    private val paymentTypeAdapter: t_2<PaymentType> = moshi.c(
        PaymentType::class.java,
        emptySet(),
        "paymentType"
    )
    private val transactionMethodAdapter: t_2<TransactionMethod> = moshi.c(
        TransactionMethod::class.java,
        emptySet(),
        "transactionMethod"
    )

    override fun b(
        reader: x_2,
    ): ComputePaymentMethod {
        reader.c()
        var paymentType: PaymentType? = null
        var transactionMethod: TransactionMethod? = null

        while (reader.g()) {

            // Branch numbers follow the key order in options: 0 is "method", 1 is
            // "transaction_method".
            when (reader.R(options)) {
                0 -> {
                    // A null from the nested adapter fails at once instead of leaving the field
                    // unset.
                    paymentType = paymentTypeAdapter.b(reader) ?: throw b_2.m(
                        "paymentType",
                        "method",
                        reader
                    )
                }

                1 -> {
                    transactionMethod = transactionMethodAdapter.b(reader) ?: throw b_2.m(
                        "transactionMethod",
                        "transaction_method",
                        reader
                    )
                }

                -1 -> {
                    // Any other key does not fail the read.
                    reader.T()
                    reader.V()
                }
            }
        }

        reader.e()

        // A key that never appeared leaves its variable null, which fails here; a repeated key
        // keeps its last value.
        return ComputePaymentMethod(
            paymentType
                ?: throw b_2.g("paymentType", "method", reader),
            transactionMethod
                ?: throw b_2.g("transactionMethod", "transaction_method", reader)

        )
    }

    override fun f(
        writer: c0_2,
        value_: ComputePaymentMethod?,
    ) {
        // Null input is rejected; callers that must write null need a null-safe wrapper.
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.c()
        writer.h("method")
        paymentTypeAdapter.f(
            writer,
            value_.paymentType
        )
        writer.h("transaction_method")
        transactionMethodAdapter.f(
            writer,
            value_.transactionMethod
        )
        writer.f()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(ComputePaymentMethod)"
    }
}
