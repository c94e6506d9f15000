package ch.ricardo.checkout.completion.data.network

import cy.b_2
import payment.TransactionType
import zx.c0_2
import zx.f0_2
import zx.t_2
import zx.x_2

internal class TransactionMethodJsonAdapter(moshi: f0_2) : t_2<TransactionMethod>() {

    private val options: x_2.b_2 = x_2.b_2.a("type")
    private val typeAdapter: t_2<TransactionType> = moshi.c(
        TransactionType::class.java,
        emptySet(),
        "type"
    )

    override fun b(
        reader: x_2,
    ): TransactionMethod {
        reader.c()
        var type: TransactionType? = null

        while (reader.g()) {

            // Branch 0 is the only known key, "type"; any other key does not fail the read.
            when (reader.R(options)) {
                0 -> {
                    // A null from the nested adapter fails immediately.
                    type = typeAdapter.b(reader) ?: throw b_2.m(
                        "type",
                        "type",
                        reader
                    )
                }
                -1 -> {
                    reader.T()
                    reader.V()
                }
            }
        }

        reader.e()

        // A missing "type" fails here; if "type" repeats, the last value wins.
        return TransactionMethod(
            type
                ?: throw b_2.g("type", "type", reader)
        )
    }

    override fun f(
        writer: c0_2,
        value_: TransactionMethod?,
    ) {
        // Null input is rejected; wrap the adapter to write nulls.
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.c()
        writer.h("type")
        typeAdapter.f(
            writer,
            value_.type
        )
        writer.f()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(TransactionMethod)"
    }
}
