/*
 * Maps ChargeSourceRequest to and from a three-key JSON object. Reading walks the object once and
 * dispatches each key by its position in options. It skips unknown keys and keeps the last value
 * of a repeated one. Afterwards all three values must be set, or the read fails. Writing emits the
 * three keys in declaration order.
 */
package ch.ricardo.data.models.request.source

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ChargeSourceRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ChargeSourceRequest>() {
    val options: JsonReader.Options = JsonReader.Options.of("buyer_id", "buy_now_id", "source_id")

    /**
     * Shared by all three fields, since they are all non-null Strings with no qualifier
     * annotations.
     */
    val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "buyerId")

    override fun fromJson(reader: JsonReader): ChargeSourceRequest  {
        var buyerId: String? = null
        var buyNowId: String? = null
        var sourceId: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // The indexes 0, 1 and 2 follow the order of names in options, so reordering that list
            // without changing these branches assigns values to the wrong fields.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> buyerId = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("buyerId", "buyer_id", reader)

                1 -> buyNowId = (stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("buyNowId", "buy_now_id", reader))

                2 -> sourceId = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("sourceId", "source_id", reader)
            }
        }
        reader.endObject()
        // With only "buyer_id" present, the buyNowId check fails next and the error names
        // "buy_now_id".
        val result = ChargeSourceRequest(
            buyerId = buyerId ?: throw Util.missingProperty("buyerId", "buyer_id", reader),
            buyNowId = buyNowId ?: throw Util.missingProperty("buyNowId", "buy_now_id", reader),
            sourceId = sourceId ?: throw Util.missingProperty("sourceId", "source_id", reader)
        )
        return result
    }

    override fun toJson(writer: JsonWriter, value: ChargeSourceRequest?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("buyer_id")
        stringAdapter.toJson(writer, value.buyerId)
        writer.name("buy_now_id")
        stringAdapter.toJson(writer, value.buyNowId)
        writer.name("source_id")
        stringAdapter.toJson(writer, value.sourceId)
        writer.endObject()
    }

    /**
     * The capacity of 41 is exactly the length of the appended text.
     */
    override fun toString(): String = buildString(41) { append("GeneratedJsonAdapter(ChargeSourceRequest)") }
}
