/*
 * Converts Attributes to and from JSON. It matches keys against a fixed option list and passes
 * each value to a String, List<String> or boolean adapter, each taken from the Moshi instance when
 * the adapter is built. Reading keeps each field in a nullable local and builds the object only
 * after the closing brace, so key order in the input does not matter. Writing emits the four keys
 * in a fixed order.
 */
package ch.ricardo.data.models.response.product

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.util.Objects

class AttributesJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<Attributes>() {
    /**
     * The index order here is what selectName returns, and it must match the when branches in
     * fromJson: 0 name, 1 type, 2 values, 3 highlight.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("name", "type", "values", "highlight")

    /**
     * Used for both name and type, since both are plain strings.
     */
    private val nameAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "name")

    private val valuesAdapter: JsonAdapter<List<String>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, String::class.java),
        emptySet(),
        "values",
    )

    private val highlightedAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.javaPrimitiveType,
        emptySet(),
        "isHighlighted",
    )

    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(")
        append("Attributes")
        append(')')
    }

    override fun fromJson(reader: JsonReader): Attributes {
        var name: String? = null
        var type: String? = null
        var values: List<String>? = null
        var isHighlighted: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // An unknown key gives -1 and is skipped along with its value. A repeated key is read
            // again, and the later value replaces the earlier one.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> name = nameAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "name",
                    "name",
                    reader
                )
                1 -> type = nameAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "type",
                    "type",
                    reader
                )
                2 -> values = valuesAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "values",
                    "values",
                    reader
                )
                // An explicit JSON null fails here, and the error names both the Kotlin property
                // isHighlighted and the JSON key highlight.
                3 -> isHighlighted = highlightedAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "isHighlighted",
                    "highlight",
                    reader
                )
            }
        }
        reader.endObject()
        // A key that never appeared leaves its local null and raises missingProperty. For input
        // {"name":"a","type":"b","values":[]}, this call fails on isHighlighted.
        return Attributes(
            name = name ?: throw Util.missingProperty("name", "name", reader),
            type = type ?: throw Util.missingProperty("type", "type", reader),
            values = values ?: throw Util.missingProperty("values", "values", reader),
            isHighlighted = isHighlighted ?: throw Util.missingProperty("isHighlighted", "highlight", reader)
        )
    }

    /**
     * A null value throws NullPointerException instead of writing JSON null.
     */
    override fun toJson(writer: JsonWriter, value_: Attributes?): Unit =
        Objects.requireNonNull<Attributes>(value_, "value_ was null! Wrap in .nullSafe() to write nullable values.").let { value_ ->
            writer.beginObject()
            writer.name("name")
            nameAdapter.toJson(writer, value_.name)
            writer.name("type")
            nameAdapter.toJson(writer, value_.type)
            writer.name("values")
            valuesAdapter.toJson(writer, value_.values)
            writer.name("highlight")
            highlightedAdapter.toJson(writer, value_.isHighlighted)
            writer.endObject()
        }
}
