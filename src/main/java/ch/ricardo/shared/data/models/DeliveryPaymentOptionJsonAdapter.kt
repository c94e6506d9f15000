/*
 * Converts DeliveryPaymentOption to and from a JSON object with the single key "method", and hands
 * the value to the PaymentMethod adapter that Moshi supplies. Reading reports a null method and a
 * missing method with different errors, and it ignores unknown keys. Writing always emits the key.
 */
package ch.ricardo.shared.data.models

import ch.ricardo.data.models.PaymentMethod
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class DeliveryPaymentOptionJsonAdapter(
    moshi: Moshi
) : JsonAdapter<DeliveryPaymentOption>() {
    private val options: JsonReader.Options = JsonReader.Options.of("method")

    private val paymentMethodAdapter: JsonAdapter<PaymentMethod> =
            moshi.adapter(PaymentMethod::class.java, emptySet(), "payment")

    public override fun fromJson(reader: JsonReader): DeliveryPaymentOption {
        var payment: PaymentMethod? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A "method" key whose value is JSON null fails here through unexpectedNull; a
                // repeated "method" key overwrites the earlier value.
                0 -> payment = paymentMethodAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("payment", "method", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Payment is still null here only when "method" never appeared, and that case raises
        // missingProperty.
        return DeliveryPaymentOption(
                payment = payment ?: throw Util.missingProperty("payment", "method", reader)
                )
    }

    public override fun toJson(writer: JsonWriter, option: DeliveryPaymentOption?) {
        // A null option cannot be written directly; callers wrap the adapter with nullSafe() to
        // write JSON null.
        if (option == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("method")
        paymentMethodAdapter.toJson(writer, option.payment)
        writer.endObject()
    }

    public override fun toString(): String = buildString(43) {
        append("GeneratedJsonAdapter(").append("DeliveryPaymentOption").append(')')
    }
}
