/*
 * Reads and writes ComputePaymentMethod with Moshi, handing each property value to an adapter that
 * the Moshi instance supplies for its type. Parsing loops over the object's keys and matches them
 * by index against a fixed options table. It skips unknown keys and throws when a matched value is
 * null or a required key never appears. Writing emits both keys in a fixed order and rejects a
 * null object.
 */
package ch.ricardo.checkout.common.data.order

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

import app.checkout.order.PaymentMethod

internal class ComputePaymentMethodJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ComputePaymentMethod>() {

    /**
     * The index order must match the when branches in fromJson, where 0 is "method" and 1 is
     * "transaction_method".
     */
    private val options: JsonReader.Options = JsonReader.Options.of("method", "transaction_method")
    private val paymentMethodAdapter: JsonAdapter<PaymentMethod> = moshi.adapter<PaymentMethod>(PaymentMethod::class.java, emptySet(), "paymentType")
    private val transactionMethodAdapter: JsonAdapter<TransactionMethod> = moshi.adapter<TransactionMethod>(TransactionMethod::class.java, emptySet(), "transactionMethod")
    override fun toString(): String {
        return "GeneratedJsonAdapter(ComputePaymentMethod)"
    }

    override fun fromJson(reader: JsonReader): ComputePaymentMethod {
        reader.beginObject()

        var paymentType: PaymentMethod? = null
        var transactionMethod: TransactionMethod? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    paymentType = paymentMethodAdapter.fromJson(reader)
                    // An explicit JSON null for "method" fails at once rather than being treated
                    // as an absent key.
                    if (paymentType == null) {
                        throw Util.unexpectedNull(
                            "paymentType",
                            "method",
                            reader
                        )
                    }
                }
                1 -> {
                    transactionMethod = transactionMethodAdapter.fromJson(reader)
                    if (transactionMethod == null) {
                        throw Util.unexpectedNull(
                            "transactionMethod",
                            "transaction_method",
                            reader
                        )
                    }
                }
            }
        }
        reader.endObject()

        // These checks run only after endObject, so a missing key is reported once the whole
        // object is consumed. If a key repeats, the last value read is kept.
        val paymentTypeValue = paymentType ?: throw Util.missingProperty("paymentType",
            "method",
            reader
        )
        val transactionMethodValue = transactionMethod ?: throw Util.missingProperty("transactionMethod",
            "transaction_method",
            reader
        )
        return ComputePaymentMethod(paymentTypeValue, transactionMethodValue)

    }

    override fun toJson(writer: JsonWriter, value: ComputePaymentMethod?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("method")
        paymentMethodAdapter.toJson(writer, value.paymentType)

        writer.name("transaction_method")
        // Both keys are always written, because neither property can be null.
        transactionMethodAdapter.toJson(writer, value.transactionMethod)
        writer.endObject()
    }
}
