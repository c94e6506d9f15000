/*
 * Reads and writes PaymentMethodsRequest as a JSON object keyed "user_id" and "source_id". One
 * non-null String adapter serves both fields. Reading collects each value into a nullable local,
 * ignores unknown keys, and builds the object only once both are present.
 */
package ch.ricardo.data.models.request.paymentMethods

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PaymentMethodsRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PaymentMethodsRequest>() {
    val options: JsonReader.Options = JsonReader.Options.of("user_id", "source_id")

    val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "userId")

    override fun fromJson(reader: JsonReader): PaymentMethodsRequest  {
        var userId: String? = null
        var sourceId: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                // An explicit JSON null throws at once, unlike a missing key, which is caught only
                // after the whole object has been read.
                0 -> userId = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("userId", "user_id", reader)

                1 -> sourceId = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("sourceId", "source_id", reader)
            }
        }
        reader.endObject()
        // The checks run in argument order, so when both keys are absent the error names userId. A
        // key given twice keeps its last value.
        val result = PaymentMethodsRequest(
            userId = userId ?: throw Util.missingProperty("userId", "user_id", reader),
            sourceId = sourceId ?: throw Util.missingProperty("sourceId", "source_id", reader)
        )
        return result
    }

    override fun toJson(writer: JsonWriter, value: PaymentMethodsRequest?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are always written in this fixed order, whatever order they were read in.
        writer.beginObject()
        writer.name("user_id")
        stringAdapter.toJson(writer, value.userId)
        writer.name("source_id")
        stringAdapter.toJson(writer, value.sourceId)
        writer.endObject()
    }

    override fun toString(): String = buildString(43) { append("GeneratedJsonAdapter(PaymentMethodsRequest)") }
}
