/*
 * Converts Category to and from JSON with a single String adapter used for both category_id and
 * name. fromJson stores each matched key in a nullable local and skips unknown keys. After
 * endObject it requires both values to be present and non-null. toJson writes category_id, then
 * name.
 */
package ch.ricardo.data.models.response.product

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.util.Objects

class CategoryJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<Category>() {
    /**
     * selectName returns 0 for category_id and 1 for name, matching the branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("category_id", "name")

    private val categoryIdAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "categoryId")

    override fun toString(): String = buildString(32) {
        append("GeneratedJsonAdapter(")
        append("Category")
        append(')')
    }

    override fun fromJson(reader: JsonReader): Category {
        var categoryId: String? = null
        var name: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // A JSON null is rejected at once, while a missing key is only detected after the
                // loop.
                0 -> categoryId = categoryIdAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "categoryId", "category_id", reader)
                1 -> name = categoryIdAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "name",
                    "name",
                    reader
                )
            }
        }
        reader.endObject()
        // For {"category_id":"12"}, this throws missingProperty for name. For
        // {"category_id":"12","name":"Toys","x":1}, it yields Category("12", "Toys").
        return Category(
            categoryId = categoryId ?: throw Util.missingProperty("categoryId", "category_id", reader),
            name = name ?: throw Util.missingProperty("name", "name", reader)
        )
    }

    /**
     * A null Category throws instead of writing null.
     */
    override fun toJson(writer: JsonWriter, value_: Category?): Unit =
        Objects.requireNonNull<Category>(value_, "value_ was null! Wrap in .nullSafe() to write nullable values.").let { value_ ->
            writer.beginObject()
            writer.name("category_id")
            categoryIdAdapter.toJson(writer, value_.categoryId)
            writer.name("name")
            categoryIdAdapter.toJson(writer, value_.name)
            writer.endObject()
        }
}
