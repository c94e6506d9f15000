/*
 * Reads and writes TransactionMethod as a JSON object with a single "type" key. The value under
 * that key is handled by the PriceOfferDetails adapter that the init block fetches from Moshi.
 */
package ch.ricardo.shared.data.models.response.payment

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import mapper.payment.PriceOfferDetails

@Suppress("DEPRECATION")
class TransactionMethodJsonAdapter(moshi: Moshi) :
    JsonAdapter<TransactionMethod>() {
    /**
     * Initialized at declaration, so it is ready before init runs; index 0 is "type".
     */
    private val options: JsonReader.Options = JsonReader.Options.of("type")

    private val typeAdapter: JsonAdapter<PriceOfferDetails>

    override fun toString(): String {
        return buildString(39) { append("GeneratedJsonAdapter(TransactionMethod)") }
    }

    init {
        this.typeAdapter = moshi.adapter(PriceOfferDetails::class.java, emptySet(), "type")
    }

    override fun fromJson(reader: JsonReader): TransactionMethod {
        reader.beginObject()
        var type: PriceOfferDetails? = null
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                // With a single option, selectName can only return 0 or -1; a JSON null under
                // "type" throws immediately.
                0 -> type = this.typeAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "type",
                    "type",
                    reader
                )

                -1 -> {
                    // Any other key is skipped together with its value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An object without "type", such as {}, throws missingProperty here.
        return TransactionMethod(
            type ?: throw Util.missingProperty(
                "type",
                "type",
                reader
            )
        )
    }

    override fun toJson(writer: JsonWriter, instance_: TransactionMethod?) {
        if (instance_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type")
        this.typeAdapter.toJson(writer, instance_.type)
        writer.endObject()
    }
}
