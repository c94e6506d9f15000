/*
 * Reads and writes DiscountDetails with Moshi through an adapter for the primitive int type.
 * fromJson walks the object's keys, skips any key other than "discount_pertenthousand", and throws
 * when that value is null or never present. toJson writes the single key and rejects a null
 * object.
 */
package ch.ricardo.checkout.common.data.order

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

internal class DiscountDetailsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<DiscountDetails>() {
    private val options: JsonReader.Options = JsonReader.Options.of("discount_pertenthousand")

    /**
     * Integer.TYPE asks Moshi for the primitive int adapter. Its fromJson still returns a nullable
     * Int to Kotlin, which is why the null check below is needed.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Integer.TYPE, emptySet(), "discountPertenthousand")
    override fun toString(): String {
        return "GeneratedJsonAdapter(DiscountDetails)"
    }

    override fun fromJson(reader: JsonReader): DiscountDetails {
        var discountPertenthousand: Int? = null
        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // An unknown key is dropped together with its value, so the reader stays
                    // positioned on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    discountPertenthousand = intAdapter.fromJson(reader)
                    if (discountPertenthousand == null) {
                        throw Util.unexpectedNull(
                            "discountPertenthousand", "discount_pertenthousand", reader
                        )
                    }
                    continue
                }
            }
        }
        reader.endObject()

        // If the key repeats, the last value read wins. Absence is reported only after the closing
        // brace has been consumed.
        val discountPertenthousandValue = discountPertenthousand ?: throw Util.missingProperty(
            "discountPertenthousand", "discount_pertenthousand", reader
        )
        return DiscountDetails(discountPertenthousandValue)
    }

    override fun toJson(writer: JsonWriter, value: DiscountDetails?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("discount_pertenthousand")
        intAdapter.toJson(writer, value.discountPertenthousand)
        writer.endObject()
    }

}
