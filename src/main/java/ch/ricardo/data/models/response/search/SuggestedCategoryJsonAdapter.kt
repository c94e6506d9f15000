/*
 * Converts SuggestedCategory to and from a JSON object with the keys category_id, category_name
 * and count, all of them required. fromJson reads the keys in any order into nullable locals and
 * rejects explicit nulls at once. After the object ends, it rejects any key that never appeared
 * and then builds the value. toJson writes the three keys in a fixed order.
 */
package ch.ricardo.data.models.response.search

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SuggestedCategoryJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<SuggestedCategory>() {
    /**
     * The index of each name is the matching when branch in fromJson.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "category_id",
            "category_name",
            "count",
        )

    /**
     * This one String adapter decodes and encodes both the id and the name.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "id",
        )

    private val countAdapter: JsonAdapter<Int> =
        moshi.adapter(
            Int::class.java,
            emptySet(),
            "count",
        )

    /**
     * Unknown keys are skipped with their values, and a duplicated key keeps its last value. For
     * example, {"category_id":"7","count":3} fails with a missing-property error for name.
     */
    override fun fromJson(reader: JsonReader): SuggestedCategory {
        reader.beginObject()
        var id: String? = null
        var name: String? = null
        var count: Int? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "id",
                    "category_id",
                    reader,
                )
                1 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "name",
                    "category_name",
                    reader,
                )
                // A count of null throws here rather than defaulting to zero.
                2 -> count = countAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "count",
                    "count",
                    reader,
                )
            }
        }
        reader.endObject()
        return SuggestedCategory(
            id = id ?: throw Util.missingProperty("id", "category_id", reader),
            name = name ?: throw Util.missingProperty("name", "category_name", reader),
            count = count ?: throw Util.missingProperty("count", "count", reader),
        )
    }

    /**
     * A null value is rejected, and a nullable caller must use nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: SuggestedCategory?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("category_id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("category_name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("count")
        countAdapter.toJson(writer, value_.count)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(SuggestedCategory)"
}
