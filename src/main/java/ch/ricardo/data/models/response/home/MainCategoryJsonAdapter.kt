/*
 * Converts a MainCategory to and from a JSON object whose three keys are all required strings.
 * fromJson gathers them into local variables in any order and builds the object after endObject.
 * Unknown keys are skipped, and toJson writes the three keys in a fixed order.
 */
package ch.ricardo.data.models.response.home

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class MainCategoryJsonAdapter(moshi: Moshi) : JsonAdapter<MainCategory>() {
    /**
     * The position of each name is the index that selectName returns, which the branches in
     * fromJson match on.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("category_id", "category_name",
            "category_type")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "id")

    override fun toString(): String = "GeneratedJsonAdapter(MainCategory)"

    override fun fromJson(reader: JsonReader): MainCategory {
        reader.beginObject()

        var id: String? = null
        var name: String? = null
        var type: String? = null
        while (reader.hasNext()) {
            // -1 marks a name not listed in options; that name and its value are skipped.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // A JSON null for any of the three keys fails at once with unexpectedNull.
                0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "category_id", reader)
                1 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "category_name", reader)
                2 -> type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "category_type", reader)
            }
        }
        reader.endObject()
        // A key never seen leaves its variable null, which fails here with missingProperty naming
        // both the property and the JSON key.
        return MainCategory(
                id = id ?: throw Util.missingProperty("id", "category_id", reader),
                name = name ?: throw Util.missingProperty("name", "category_name", reader),
                type = type ?: throw Util.missingProperty("type", "category_type", reader)
        )
    }

    /**
     * Passing null throws, so nullable values must go through nullSafe.
     */
    override fun toJson(writer: JsonWriter, value_: MainCategory?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in " +
                    ".nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("category_id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("category_name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("category_type")
        stringAdapter.toJson(writer, value_.type)
        writer.endObject()
    }
}
