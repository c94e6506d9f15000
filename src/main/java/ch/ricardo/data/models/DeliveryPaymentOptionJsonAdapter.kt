/*
 * Converts DeliveryPaymentOption to and from a JSON object whose only key, method, holds the
 * payment method decoded by Moshi's PaymentMethod adapter. Reading requires that key with a
 * non-null value and skips any other keys.
 */
package ch.ricardo.data.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class DeliveryPaymentOptionJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<DeliveryPaymentOption>() {

    private val options: JsonReader.Options = JsonReader.Options.of("method")

    private val paymentAdapter: JsonAdapter<PaymentMethod> = moshi.adapter(
        PaymentMethod::class.java,
        emptySet(),
        "payment",
    )

    override fun toJson(writer: JsonWriter, value_: DeliveryPaymentOption?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("method")
        paymentAdapter.toJson(writer, value_.payment)
        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): DeliveryPaymentOption {
        var payment: PaymentMethod? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // With only one option, any index other than -1 must be method, so a plain if takes
            // the place of the when used by the other adapters.
            if (reader.selectName(options) == -1) {
                reader.skipName()
                reader.skipValue()
            } else {
                payment = paymentAdapter.fromJson(reader)
                if (payment == null) {
                    throw Util.unexpectedNull("payment", "method", reader)
                }
            }
        }
        reader.endObject()
        // If method appears more than once, the last value wins; if it never appears,
        // missingProperty is thrown after the object is closed.
        return DeliveryPaymentOption(payment ?: throw Util.missingProperty(
            "payment",
            "method",
            reader,
        ))
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(DeliveryPaymentOption)"
    }
}
