/*
 * Converts DeliveryOptionRequest to and from a JSON object with the keys key and price. fromJson
 * collects both keys into nullable locals, skips any other key, and after endObject throws for
 * each key that was absent; toJson always writes key first and then price.
 */
package ch.ricardo.lanberel.base.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Both properties of DeliveryOptionRequest are required; price is a primitive long, so it must be a JSON number.
 * Other keys are skipped.
 */
internal class DeliveryOptionRequestJsonAdapter(moshi: Moshi) : JsonAdapter<DeliveryOptionRequest>() {
    private val options: JsonReader.Options = JsonReader.Options.of("key", "price")

    private val keyAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "key")

    /**
     * java.lang.Long.TYPE requests Moshi's primitive long adapter, which reads the value with
     * nextLong: 1250 is read as 1250, while a fraction such as 12.5 fails instead of being
     * truncated.
     */
    private val priceAdapter: JsonAdapter<Long> = moshi.adapter(java.lang.Long.TYPE, emptySet(), "price")

    override fun fromJson(reader: JsonReader): DeliveryOptionRequest {
        var key: String? = null
        // The value is boxed so that "not seen" (null) stays separate from a real price of 0. A
        // pick-up option with "price": 0 is therefore accepted, not reported as missing.
        var price: Long? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // An unknown key is read as a name and then skipped, together with its whole
                    // value.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> key = keyAdapter.fromJson(reader) ?: throw Util.unexpectedNull("key", "key", reader)
                1 -> price = priceAdapter.fromJson(reader) ?: throw Util.unexpectedNull("price", "price", reader)
            }
        }
        reader.endObject()
        // A missing key throws a JsonDataException that names both the property and the JSON key.
        return DeliveryOptionRequest(
            key = key ?: throw Util.missingProperty("key", "key", reader),
            price = price ?: throw Util.missingProperty("price", "price", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value_: DeliveryOptionRequest?) {
        // A null value is rejected; use nullSafe() when nulls must be written.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("key")
        keyAdapter.toJson(writer, value_.key)
        writer.name("price")
        priceAdapter.toJson(writer, value_.price)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(DeliveryOptionRequest)"
}
