/*
 * Converts ComputePaymentMethod to and from a JSON object with Moshi, delegating each field to
 * PaymentType and TransactionMethod adapters obtained at construction. Reading matches key names
 * against a fixed options table, skips unknown keys, and fails if either field is null or absent.
 * Writing always emits both keys in a fixed order.
 */
package ch.ricardo.checkout.completion.data.network

import com.squareup.moshi.internal.Util
import payment.PaymentType
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader

internal class ComputePaymentMethodJsonAdapter(moshi: Moshi) : JsonAdapter<ComputePaymentMethod>() {

    /**
     * Index order here must match the when branches in fromJson: 0 is method, 1 is
     * transaction_method.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("method", "transaction_method")
    private val paymentTypeAdapter: JsonAdapter<PaymentType> = moshi.adapter(
        PaymentType::class.java,
        emptySet(),
        "paymentType"
    )
    private val transactionMethodAdapter: JsonAdapter<TransactionMethod> = moshi.adapter(
        TransactionMethod::class.java,
        emptySet(),
        "transactionMethod"
    )

    override fun fromJson(reader: JsonReader,
    ): ComputePaymentMethod {
        reader.beginObject()
        var paymentType: PaymentType? = null
        var transactionMethod: TransactionMethod? = null

        while (reader.hasNext()) {

            // selectName returns -1 for any key not in options, so
            // {"method":…,"extra":1,"transaction_method":…} still reads, with extra skipped.
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null is rejected at once, and the error reports both the
                    // Kotlin property name and the JSON key.
                    paymentType = paymentTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "paymentType",
                        "method",
                        reader
                    )
                }

                1 -> {
                    transactionMethod = transactionMethodAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "transactionMethod",
                        "transaction_method",
                        reader
                    )
                }

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()

        // A key that never appeared leaves its local variable null, which becomes a
        // missing-property error here. With duplicate keys, the last value read wins.
        return ComputePaymentMethod(
            paymentType
                ?: throw Util.missingProperty("paymentType", "method", reader),
            transactionMethod
                ?: throw Util.missingProperty("transactionMethod", "transaction_method", reader)

        )
    }

    override fun toJson(writer: JsonWriter,
        value_: ComputePaymentMethod?,
    ) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        writer.name("method")
        paymentTypeAdapter.toJson(
            writer,
            value_.paymentType
        )
        writer.name("transaction_method")
        transactionMethodAdapter.toJson(
            writer,
            value_.transactionMethod
        )
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(ComputePaymentMethod)"
    }
}
