/*
 * Converts Transformation to and from a JSON object holding the string keys name and url. fromJson
 * reads both through one string adapter and skips unknown keys. It fails if either key is missing
 * or null. toJson writes both keys in order.
 */
package ch.ricardo.shared.data.models.response.product

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("unused", "DEPRECATION", "UNCHECKED_CAST")
class TransformationJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Transformation>() {
    /**
     * Index 0 is name and index 1 is url, as dispatched in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("name", "url")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            kotlin.collections.emptySet(), "name")

    override fun fromJson(reader: JsonReader): Transformation {
        var name: String? = null
        var url: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for either key fails at once with unexpectedNull, rather than later
                // at construction.
                0 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
                        reader)
                1 -> url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url", "url",
                        reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping both name and value keeps the reader positioned at the next key;
                    // for {"name":"a","w":1,"url":"b"} the w pair is dropped.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return Transformation(
            name = name ?: throw Util.missingProperty("name", "name", reader),
            url = url ?: throw Util.missingProperty("url", "url", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: Transformation?) {
        // A null Transformation is refused; JSON null output needs nullSafe.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable " +
                    "values.")
        }
        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("url")
        stringAdapter.toJson(writer, value.url)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(Transformation)"
}
