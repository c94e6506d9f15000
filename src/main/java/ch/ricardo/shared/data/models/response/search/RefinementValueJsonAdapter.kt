/*
 * Reads and writes RefinementValue as a JSON object with the keys name, old_value and new_value.
 * Two string adapters are kept. One handles the required name and old_value, where a JSON null is
 * rejected. The other handles new_value, where null is accepted and an absent key also yields
 * null. The object is built only after the closing brace, and that is when missing required keys
 * are reported.
 */
package ch.ricardo.shared.data.models.response.search

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RefinementValueJsonAdapter(moshi: Moshi) : JsonAdapter<RefinementValue>() {
    private val options: JsonReader.Options = JsonReader.Options.of("name", "old_value", "new_value")
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet<Annotation>(), "name")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet<Annotation>(), "newValue")

    override fun fromJson(reader: JsonReader): RefinementValue {
        var name: String? = null
        var oldValue: String? = null
        var newValue: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A null value here throws unexpectedNull at once, naming both the Kotlin
                    // property and the JSON key.
                    name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "name",
                        "name",
                        reader)
                }
                1 -> {
                    oldValue = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("oldValue", "old_value", reader)
                }
                2 -> newValue = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, {"name": "price", "new_value": "5"} fails with missingProperty for
        // old_value, whereas {"name": "price", "old_value": "4"} succeeds with newValue null.
        return RefinementValue(
            name = name ?: throw Util.missingProperty("name", "name", reader),
            oldValue = oldValue ?: throw Util.missingProperty(
                "oldValue",
                "old_value",
                reader
            ),
            newValue = newValue
        )
    }

    /**
     * All three keys are written every time, so a null newValue is still passed to the writer
     * under new_value.
     */
    override fun toJson(writer: JsonWriter, value: RefinementValue?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("old_value")
        stringAdapter.toJson(writer, value.oldValue)
        writer.name("new_value")
        nullableStringAdapter.toJson(writer, value.newValue)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(RefinementValue)"
    }
}
