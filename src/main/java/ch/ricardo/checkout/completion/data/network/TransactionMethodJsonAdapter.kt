/*
 * Reads and writes TransactionMethod as a JSON object with the single key type, delegating that
 * value to the TransactionType adapter supplied by Moshi.
 */
package ch.ricardo.checkout.completion.data.network

import com.squareup.moshi.internal.Util
import payment.TransactionType
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader

internal class TransactionMethodJsonAdapter(moshi: Moshi) : JsonAdapter<TransactionMethod>() {

    private val options: JsonReader.Options = JsonReader.Options.of("type")
    private val typeAdapter: JsonAdapter<TransactionType> = moshi.adapter(
        TransactionType::class.java,
        emptySet(),
        "type"
    )

    override fun fromJson(reader: JsonReader,
    ): TransactionMethod {
        reader.beginObject()
        var type: TransactionType? = null

        while (reader.hasNext()) {

            // Index 0 is type; -1 means any other key, and its name and value are skipped.
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit null for type fails here, while an absent key fails below
                    // through missingProperty. So {} and {"type":null} are both rejected, but with
                    // different errors.
                    type = typeAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "type",
                        "type",
                        reader
                    )
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()

        return TransactionMethod(
            type
                ?: throw Util.missingProperty("type", "type", reader)
        )
    }

    override fun toJson(writer: JsonWriter,
        value_: TransactionMethod?,
    ) {
        // Null values are refused rather than written as JSON null; callers needing nulls must
        // wrap the adapter with nullSafe().
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        writer.name("type")
        typeAdapter.toJson(
            writer,
            value_.type
        )
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(TransactionMethod)"
    }
}
