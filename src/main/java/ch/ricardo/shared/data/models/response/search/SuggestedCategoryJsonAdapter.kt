/*
 * Reads and writes SuggestedCategory as a JSON object with the keys category_id, category_name and
 * count. fromJson fills one nullable local per field while it scans the object, and it builds the
 * value only after endObject, so the order of keys in the input does not matter. toJson writes the
 * three keys in a fixed order and refuses a null value.
 */
package ch.ricardo.shared.data.models.response.search

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SuggestedCategoryJsonAdapter(moshi: Moshi) : JsonAdapter<SuggestedCategory>() {
    /**
     * Option indexes 0, 1 and 2 match the when branches in fromJson, so reordering these names
     * would swap fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("category_id", "category_name", "count")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "id")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
            emptySet(), "count")

    override fun fromJson(reader: JsonReader): SuggestedCategory {
        var id: String? = null
        var name: String? = null
        var count: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // An explicit JSON null for a known key throws at once, and a key that never appears
            // throws later as a missing property. If a key appears twice, the last value wins.
            when (reader.selectName(options)) {
                0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id",
                        "category_id", reader)
                1 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name",
                        "category_name", reader)
                2 -> count = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("count",
                        "count", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, {"category_id":"5","count":3} gets through the loop but fails here with a
        // missing category_name error.
        return SuggestedCategory(
                id = id ?: throw Util.missingProperty("id", "category_id", reader),
                name = name ?: throw Util.missingProperty("name", "category_name", reader),
                count = count ?: throw Util.missingProperty("count", "count", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: SuggestedCategory?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("category_id")
        stringAdapter.toJson(writer, value.id)
        writer.name("category_name")
        stringAdapter.toJson(writer, value.name)
        writer.name("count")
        intAdapter.toJson(writer, value.count)
        writer.endObject()
    }

    /**
     * 39 is only the initial capacity of the StringBuilder that holds the fixed label.
     */
    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("SuggestedCategory").append(')')
    }
}
