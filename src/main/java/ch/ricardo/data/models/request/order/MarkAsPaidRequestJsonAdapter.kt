/*
 * Converts MarkAsPaidRequest to and from a JSON object with the single key "payment_method".
 * Reading matches each key against a fixed options table, skips unknown keys, and rejects a null
 * or absent value. Writing always emits that one key.
 */
package ch.ricardo.data.models.request.order

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class MarkAsPaidRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<MarkAsPaidRequest>() {
    val options: JsonReader.Options = JsonReader.Options.of("payment_method")

    val paymentMethodAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "paymentMethod")

    override fun fromJson(reader: JsonReader): MarkAsPaidRequest  {
        var paymentMethod: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the key's index in options or -1. For
            // {"payment_method":"abc","x":1} the "x" pair is skipped and the result holds "abc".
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> paymentMethod = paymentMethodAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("paymentMethod", "payment_method", reader)
            }
        }
        reader.endObject()
        // A key that never appeared leaves the local null, so this throws instead of building an
        // object; a repeated key keeps its last value.
        if (paymentMethod == null) {
            throw Util.missingProperty("paymentMethod", "payment_method", reader)
        }
        return MarkAsPaidRequest(paymentMethod)
    }

    override fun toJson(writer: JsonWriter, value: MarkAsPaidRequest?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("payment_method")
        paymentMethodAdapter.toJson(writer, value.paymentMethod)
        writer.endObject()
    }

    override fun toString(): String = buildString(39) { append("GeneratedJsonAdapter(MarkAsPaidRequest)") }
}
