/*
 * Converts Distance to and from a JSON object with zipCode and range keys, using field adapters
 * obtained from Moshi. fromJson accepts the keys in any order and skips unknown keys. It fails on
 * a null or missing field. toJson always writes both fields in the same order.
 */
package ch.ricardo.ai.view.result

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class DistanceJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<Distance>() {
    /**
     * The position of each name here gives the index that selectName returns: 0 for zipCode, 1 for
     * range.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("zipCode", "range")

    private val zipCodeAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "zipCode")

    private val rangeAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "range")

    override fun fromJson(reader: JsonReader): Distance {
        reader.beginObject()

        var zipCode: String? = null
        var range: Int? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null raises an error at once instead of leaving the field
                // unset.
                0 -> zipCode = zipCodeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("zipCode", "zipCode", reader)
                1 -> range = rangeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("range", "range", reader)
                -1 -> {
                    // An unknown name gives -1, and both the name and its full value are skipped
                    // so the reader stays on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key absent from the object leaves its local null, which is only reported here after
        // the whole object has been read.
        return Distance(
            zipCode = zipCode ?: throw Util.missingProperty("zipCode", "zipCode", reader),
            range = range ?: throw Util.missingProperty("range", "range", reader),
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: Distance?,
    ) {
        // Null is refused here, so nullable fields need the nullSafe wrapper around this adapter.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("zipCode")
        zipCodeAdapter.toJson(writer, value_.zipCode)
        writer.name("range")
        rangeAdapter.toJson(writer, value_.range)
        writer.endObject()
    }

    override fun toString(): String = buildString(30) { append("GeneratedJsonAdapter(Distance)") }
}
