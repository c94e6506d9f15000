/*
 * Maps Suggestion to and from a JSON object in which term and count are required and the two
 * category keys are optional. fromJson fills nullable locals while walking the keys and throws on
 * an explicit null for a required key. It throws again after the object closes if a required key
 * never appeared. toJson writes all four keys in a fixed order.
 */
package ch.ricardo.data.models.response.search

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SuggestionJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<Suggestion>() {
    /**
     * selectName returns these positions, and they select the when branches below.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "term",
            "count",
            "category_name",
            "category_id",
        )

    private val termAdapter: JsonAdapter<String> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "term",
        )

    private val countAdapter: JsonAdapter<Int> =
        moshi.adapter(
            Int::class.java,
            emptySet(),
            "count",
        )

    /**
     * A single nullable String adapter serves both category keys, and its name argument does not
     * restrict it to categoryName.
     */
    private val stringAdapter: JsonAdapter<String?> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "categoryName",
        )

    /**
     * Key order is free and unknown keys are skipped. A repeated key overwrites the earlier value.
     */
    override fun fromJson(reader: JsonReader): Suggestion {
        reader.beginObject()
        var term: String? = null
        var count: Int? = null
        var categoryName: String? = null
        var categoryId: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> term = termAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "term",
                    "term",
                    reader,
                )
                1 -> count = countAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "count",
                    "count",
                    reader,
                )
                // A null or absent value for either category key simply leaves that field null.
                2 -> categoryName = stringAdapter.fromJson(reader)
                3 -> categoryId = stringAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // Missing required keys are detected only here. For example, {"term":"lamp"} reaches this
        // point and fails on count.
        return Suggestion(
            term = term ?: throw Util.missingProperty("term", "term", reader),
            count = count ?: throw Util.missingProperty("count", "count", reader),
            categoryName = categoryName,
            categoryId = categoryId,
        )
    }

    /**
     * A null value throws, and with the default writer settings null category fields may not
     * appear in the output.
     */
    override fun toJson(writer: JsonWriter, value_: Suggestion?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("term")
        termAdapter.toJson(writer, value_.term)
        writer.name("count")
        countAdapter.toJson(writer, value_.count)
        writer.name("category_name")
        stringAdapter.toJson(writer, value_.categoryName)
        writer.name("category_id")
        stringAdapter.toJson(writer, value_.categoryId)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(Suggestion)"
}
