/*
 * Converts SimplifiedAttribute to and from a JSON object with key, type and values. fromJson reads
 * the fields in any order, skips unknown names and requires all three. A JSON null fails at once,
 * while an absent name fails when the object is built. toJson writes the fields in a fixed order,
 * with values as a JSON array.
 */
package ch.ricardo.categories.data.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

internal class SimplifiedAttributeJsonAdapter(moshi: Moshi) : JsonAdapter<SimplifiedAttribute>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
        "key",
        "type",
        "values"
    )

    /**
     * One adapter serves both key and type, since both are required strings.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "key")

    /**
     * Reads a JSON array into a Set, so repeated strings collapse: ["red","red","blue"] becomes
     * {red, blue} and is written back as ["red","blue"] in first-seen order.
     */
    private val valuesAdapter: JsonAdapter<Set<String>> =
        moshi.adapter(Types.newParameterizedType(Set::class.java, String::class.java),
        emptySet(), "values")

    override fun toString(): String = "GeneratedJsonAdapter(SimplifiedAttribute)"

    override fun fromJson(reader: JsonReader): SimplifiedAttribute {
        var key: String? = null
        var type: String? = null
        var values: Set<String>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> key = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("key", "key",
                    reader)
                1 -> type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type",
                    reader)
                2 -> values = valuesAdapter.fromJson(reader) ?: throw Util.unexpectedNull("values",
                    "values", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Fields may arrive in any order; a repeated name keeps its last value.
        return SimplifiedAttribute(
            key = key ?: throw Util.missingProperty("key", "key", reader),
            type = type ?: throw Util.missingProperty("type", "type", reader),
            values = values ?: throw Util.missingProperty("values", "values", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: SimplifiedAttribute?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("key")
        stringAdapter.toJson(writer, value_.key)
        writer.name("type")
        stringAdapter.toJson(writer, value_.type)
        writer.name("values")
        valuesAdapter.toJson(writer, value_.values)
        writer.endObject()
    }
}
