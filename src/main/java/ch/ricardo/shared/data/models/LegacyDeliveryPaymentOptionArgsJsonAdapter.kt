/*
 * Reads and writes LegacyDeliveryPaymentOptionArgs as a JSON object whose only known key is
 * "method". fromJson walks the object's names, delegates the value to the LegacyPayment adapter
 * and skips every other key. It builds the model only after the object is closed and "method" has
 * been seen with a non-null value.
 */
package ch.ricardo.shared.data.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class LegacyDeliveryPaymentOptionArgsJsonAdapter(moshi: Moshi) :
    JsonAdapter<LegacyDeliveryPaymentOptionArgs>() {

    /**
     * selectName returns 0 for "method" and -1 for any other key.
     */
    val options: JsonReader.Options = JsonReader.Options.of("method")

    /**
     * The annotation set is empty, so Moshi's plain adapter for LegacyPayment is used.
     */
    val paymentAdapter: JsonAdapter<LegacyPayment> =
        moshi.adapter(LegacyPayment::class.java, emptySet(), "payment")

    override fun toString(): String {
        val adapterName = "GeneratedJsonAdapter(LegacyDeliveryPaymentOptionArgs)"
        // The capacity equals the name's length, so the builder never grows.
        return adapterName.length.let { capacity ->
            StringBuilder(capacity).apply {
                append(adapterName)
            }.toString()
        }
    }

    override fun fromJson(reader: JsonReader): LegacyDeliveryPaymentOptionArgs {
        reader.beginObject()
        var payment: LegacyPayment? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name: skip it along with its value.
                    reader.skipName()
                    reader.skipValue()
                }

                // A repeated "method" key overwrites the earlier value, so the last one wins. An
                // explicit JSON null is rejected here.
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
        // This check is reached when the object had no "method" key at all.
        if (payment == null) {
            throw Util.missingProperty("payment", "method", reader)
        }
        return LegacyDeliveryPaymentOptionArgs(payment)
    }

    /**
     * A null value is rejected because this adapter is not null-safe.
     */
    override fun toJson(writer: JsonWriter, value: LegacyDeliveryPaymentOptionArgs?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("method")
        paymentAdapter.toJson(writer, value.payment)
        writer.endObject()
    }
}
