/*
 * Converts DiscountDetails to and from a one-key JSON object and uses Moshi's Int adapter for the
 * value. Reading accepts extra keys but requires the integer to be present and non-null.
 */
package ch.ricardo.shared.data.models.response.payment

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("DEPRECATION")
class DiscountDetailsJsonAdapter : JsonAdapter<DiscountDetails> {
    private val options: JsonReader.Options

    /**
     * Typed Int? because the boxed Int adapter gives a nullable result; fromJson turns that null
     * into an exception.
     */
    private val discountPerTenThousandAdapter: JsonAdapter<Int?>

    constructor(moshi: Moshi) : super() {
        this.options = JsonReader.Options.of("discount_pertenthousand")
        this.discountPerTenThousandAdapter = moshi.adapter<Int?>(
            Int::class.java,
            emptySet(),
            "discountPerTenThousand",
        )
    }

    override fun fromJson(reader: JsonReader): DiscountDetails {
        reader.beginObject()
        var discountPerTenThousand: Int? = null
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                // A JSON null under this key throws unexpectedNull straight away.
                0 ->
                    discountPerTenThousand =
                        this.discountPerTenThousandAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "discountPerTenThousand",
                            "discount_pertenthousand",
                            reader,
                        )
                -1 -> {
                    // Unknown keys such as {"other": 1} are skipped, name and value both, so
                    // parsing continues.
                    reader.skipName()
                    reader.skipValue()
                }

                else -> Unit
            }
        }
        reader.endObject()
        // An empty object {} ends the loop with the local still null, so this throws
        // missingProperty.
        return DiscountDetails(
            discountPerTenThousand ?: throw Util.missingProperty(
                "discountPerTenThousand",
                "discount_pertenthousand",
                reader,
            ),
        )
    }

    override fun toJson(writer: JsonWriter, instance_: DiscountDetails?) {
        if (instance_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("discount_pertenthousand")
        // The Int value is passed to the Int? adapter, so the output is always
        // {"discount_pertenthousand": n}.
        this.discountPerTenThousandAdapter.toJson(writer, instance_.discountPerTenThousand)
        writer.endObject()
    }

    override fun toString(): String = buildString(37) { append("GeneratedJsonAdapter(DiscountDetails)") }
}
