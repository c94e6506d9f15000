/*
 * Converts PspAction to and from a flat JSON object of four required strings. fromJson reads the
 * keys in any order through one shared String delegate and skips unknown keys. After the object
 * closes, it throws if any of the four was never seen. toJson writes all four back in the options
 * order.
 */
package ch.ricardo.checkout.payment.data.torvotor.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class PspActionJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PspAction>() {
    /**
     * Positions here are the numbers matched in fromJson, from 0 for paymentMethodType through 3
     * for type.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "paymentMethodType",
        "url",
        "method",
        "type"
    )

    /**
     * Shared by all four fields, since each is a non-null String.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "paymentMethodType"
    )

    /**
     * Returns a fixed 31-character label that matches the buildString capacity.
     */
    override fun toString(): String = buildString(31) {
        append("GeneratedJsonAdapter(PspAction)")
    }

    override fun fromJson(reader: JsonReader): PspAction {
        reader.beginObject()
        var paymentMethodType: String? = null
        var url: String? = null
        var method: String? = null
        var type: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A present key with a null value fails here, while an absent key is caught by the
                // checks after endObject.
                0 -> {
                    paymentMethodType = stringAdapter.fromJson(reader)
                    if (paymentMethodType == null) {
                        throw unexpectedNull("paymentMethodType", "paymentMethodType", reader)
                    }
                }
                1 -> {
                    url = stringAdapter.fromJson(reader)
                    if (url == null) {
                        throw unexpectedNull("url", "url", reader)
                    }
                }
                2 -> {
                    method = stringAdapter.fromJson(reader)
                    if (method == null) {
                        throw unexpectedNull("method", "method", reader)
                    }
                }
                3 -> {
                    type = stringAdapter.fromJson(reader)
                    if (type == null) {
                        throw unexpectedNull("type", "type", reader)
                    }
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping only the name would leave the reader on the unknown key's value.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Run in declaration order, so {} reports paymentMethodType as missing first; a repeated
        // key keeps only its last value.
        if (paymentMethodType == null) {
            throw missingProperty("paymentMethodType", "paymentMethodType", reader)
        }
        if (url == null) {
            throw missingProperty("url", "url", reader)
        }
        if (method == null) {
            throw missingProperty("method", "method", reader)
        }
        if (type == null) {
            throw missingProperty("type", "type", reader)
        }
        return PspAction(
            paymentMethodType = paymentMethodType,
            url = url,
            method = method,
            type = type,
        )
    }

    /**
     * Null input throws rather than producing JSON null; every field is written unconditionally
     * because none can be null.
     */
    override fun toJson(writer: JsonWriter, value: PspAction?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("paymentMethodType")
        stringAdapter.toJson(writer, value.paymentMethodType)
        writer.name("url")
        stringAdapter.toJson(writer, value.url)
        writer.name("method")
        stringAdapter.toJson(writer, value.method)
        writer.name("type")
        stringAdapter.toJson(writer, value.type)
        writer.endObject()
    }
}
