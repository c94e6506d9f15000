/*
 * Converts Transformation to and from a JSON object with name and url keys, reading both through
 * one shared String adapter. fromJson collects the two values while skipping unknown keys, then
 * fails if either is missing. toJson always writes name before url.
 */
package ch.ricardo.data.models.response.product

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class TransformationJsonAdapter(moshi: Moshi) : JsonAdapter<Transformation>() {

    private val options: JsonReader.Options = JsonReader.Options.of("name", "url")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "name")

    override fun toString(): String = "GeneratedJsonAdapter(Transformation)"

    override fun fromJson(reader: JsonReader): Transformation = reader.run {
        beginObject()
        var name: String? = null
        var url: String? = null
        while (hasNext()) {
            when (selectName(options)) {
                // Indices 0 and 1 follow the order of options; an explicit null for either key
                // fails here, while a missing key fails only when the object is built, and a
                // repeated key keeps its last value.
                0 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "name", "name", reader
                )
                1 -> url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "url", "url", reader
                )
                -1 -> {
                    // An unmatched name is left unconsumed by selectName, so it is skipped first
                    // and then its value.
                    skipName()
                    skipValue()
                }
            }
        }
        endObject()
        Transformation(
            name = name ?: throw Util.missingProperty("name", "name", reader),
            url = url ?: throw Util.missingProperty("url", "url", reader)
        )
    }

    /**
     * Null input is rejected instead of being written as JSON null; wrapping this adapter with
     * nullSafe handles that case.
     */
    override fun toJson(writer: JsonWriter, value: Transformation?): Unit = with(
        value ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    ) {
        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, name)
        writer.name("url")
        stringAdapter.toJson(writer, url)
        writer.endObject()
    }
}
