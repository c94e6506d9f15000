/*
 * Reads and writes ComputePaymentMethod as a JSON object, and hands each field's value to an
 * adapter that Moshi supplies at construction. fromJson fills two nullable locals while it scans
 * keys in any order, then builds the data class only once both are set. toJson always writes both
 * keys in a fixed order, method first.
 */
package ch.ricardo.shared.data.models.response.payment

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import payment.PaymentType

@Suppress("DEPRECATION")
class ComputePaymentMethodJsonAdapter :
    JsonAdapter<ComputePaymentMethod> {
    private val options: JsonReader.Options

    private val paymentTypeAdapter: JsonAdapter<PaymentType>

    private val transactionMethodAdapter: JsonAdapter<TransactionMethod>

    constructor(moshi: Moshi) : super() {
        // selectName returns the index in this list, so 0 means "method" and 1 means
        // "transaction_method"; reordering these strings means reordering the when branches.
        this.options = JsonReader.Options.of("method", "transaction_method")
        this.paymentTypeAdapter = moshi.adapter(PaymentType::class.java, emptySet(), "paymentType")
        this.transactionMethodAdapter =
            moshi.adapter(TransactionMethod::class.java, emptySet(), "transactionMethod")
    }

    override fun fromJson(reader: JsonReader): ComputePaymentMethod {
        reader.beginObject()
        var paymentType: PaymentType? = null
        var transactionMethod: TransactionMethod? = null
        // A key seen twice overwrites the earlier value; an explicit JSON null throws at once
        // instead of reaching the missing-property check.
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 ->
                    paymentType =
                        this.paymentTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "paymentType",
                            "method",
                            reader,
                        )
                1 ->
                    transactionMethod =
                        this.transactionMethodAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "transactionMethod",
                            "transaction_method",
                            reader,
                        )
                -1 -> {
                    // selectName leaves an unknown name unread, so the name and its whole value,
                    // nested objects included, are both skipped to keep the reader in step.
                    reader.skipName()
                    reader.skipValue()
                }

                else -> Unit
            }
        }
        reader.endObject()
        // Absent keys are only detected here, after the object closes; for example {"method": ...}
        // alone throws missingProperty for transaction_method.
        return ComputePaymentMethod(
            paymentType ?: throw Util.missingProperty("paymentType", "method", reader),
            transactionMethod
                ?: throw Util.missingProperty(
                    "transactionMethod",
                    "transaction_method",
                    reader,
                ),
        )
    }

    override fun toJson(writer: JsonWriter, instance_: ComputePaymentMethod?) {
        // Callers that need null handling wrap this adapter with nullSafe(); a direct call with
        // null throws.
        if (instance_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("method")
        this.paymentTypeAdapter.toJson(writer, instance_.paymentType)
        writer.name("transaction_method")
        this.transactionMethodAdapter.toJson(writer, instance_.transactionMethod)
        writer.endObject()
    }

    override fun toString(): String = buildString(42) { append("GeneratedJsonAdapter(ComputePaymentMethod)") }
}
