/*
 * Converts LegacyDeliveryPaymentOption to and from a JSON object that has a single meaningful key,
 * "method". On reading, each name is matched against the options table: "method" is decoded by the
 * LegacyPayment adapter and every other key is skipped with its value. After endObject, a missing
 * payment raises an error instead of building an incomplete model.
 */
package ch.ricardo.shared.data.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class LegacyDeliveryPaymentOptionJsonAdapter(moshi: Moshi) :
        JsonAdapter<LegacyDeliveryPaymentOption>() {

    /**
     * Index 0 of this table is "method". Names outside it make selectName return -1.
     */
    val options: JsonReader.Options = JsonReader.Options.of("method")

    /**
     * The LegacyPayment adapter is fetched once, when the adapter is constructed, and reused for
     * every read and write.
     */
    val paymentAdapter:
                    JsonAdapter<LegacyPayment> =
        moshi.adapter(
                LegacyPayment::class.java,
                emptySet(),
                "payment"
        )

    override fun toString(): String {
        val adapterName = "GeneratedJsonAdapter(LegacyDeliveryPaymentOption)"
        // Sizing the builder to the name's length means it never reallocates.
        return adapterName.length.let { capacity ->
            StringBuilder(capacity).apply {
                append(adapterName)
            }.toString()
        }
    }

    override fun fromJson(reader: JsonReader): LegacyDeliveryPaymentOption {
        reader.beginObject()
        var payment: LegacyPayment? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name: skip it along with its value.
                    reader.skipName()
                    reader.skipValue()
                }

                // When "method" appears twice, the later value replaces the earlier one. A JSON
                // null throws instead of leaving payment null.
                0 -> payment = paymentAdapter.fromJson(reader) ?: run {
                    throw Util.unexpectedNull(
                            "payment",
                            "method",
                            reader
                    )
                }
            }
        }
        reader.endObject()
        // This check runs only after the whole object is consumed, so unknown trailing keys are
        // skipped first.
        if (payment == null) {
            throw Util.missingProperty(
                "payment",
                "method",
                reader
            )
        }
        return LegacyDeliveryPaymentOption(payment)
    }

    override fun toJson(writer: JsonWriter, value: LegacyDeliveryPaymentOption?) {
        // Writing null throws, which follows from the hint in the message to wrap the adapter in
        // nullSafe.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("method")
        paymentAdapter.toJson(writer, value.payment)
        writer.endObject()
    }
}
