/*
 * Converts Refinement to and from JSON. type and old_value are required strings, while new_value
 * may be null or absent. fromJson fills nullable locals in any key order, skips unknown names and
 * checks the required fields after endObject. toJson writes all three keys in a fixed order.
 */
package ch.ricardo.data.models.response.search

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RefinementJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Refinement>() {
    private val options: JsonReader.Options = JsonReader.Options.of("type", "old_value", "new_value")

    /**
     * Shared by type and old_value. The "type" passed here only labels the adapter and does not
     * limit it to that field.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "type")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "newValue")

    override fun toString(): String = "GeneratedJsonAdapter(Refinement)"

    override fun fromJson(reader: JsonReader): Refinement {
        var type: String? = null
        var oldValue: String? = null
        var newValue: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // Indices 0, 1 and 2 follow the order of names in options, so both lists must change
            // together.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // A JSON null throws unexpectedNull immediately, whereas an absent key throws
                // missingProperty after endObject.
                0 -> type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type",
                        "type", reader)
                1 -> oldValue = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "oldValue", "old_value", reader)
                // Has no null check: {"type":"a","old_value":"b"} and the same object with
                // "new_value":null both give newValue = null.
                2 -> newValue = nullableStringAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        return Refinement(type = type ?: throw Util.missingProperty("type", "type", reader),
                oldValue = oldValue ?: throw Util.missingProperty("oldValue", "old_value", reader),
                newValue = newValue)
    }

    override fun toJson(writer: JsonWriter, value_: Refinement?) {
        requireNotNull(value_) { "value_ was null! Wrap in .nullSafe() to write nullable values." }
        writer.beginObject()
        writer.name("type")
        stringAdapter.toJson(writer, value_.type)
        writer.name("old_value")
        stringAdapter.toJson(writer, value_.oldValue)
        writer.name("new_value")
        nullableStringAdapter.toJson(writer, value_.newValue)
        writer.endObject()
    }
}
