/*
 * Converts Image to and from JSON with an int adapter for index and a List<Transformation> adapter
 * for transformations, both taken from Moshi when the adapter is built. fromJson gathers the two
 * values in nullable locals while skipping unrecognised keys, then requires both before
 * constructing Image. toJson writes index, then transformations.
 */
package ch.ricardo.data.models.response.product

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.util.Objects

class ImageJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<Image>() {
    /**
     * Option positions 0 and 1 are what selectName returns for index and transformations.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("index", "transformations")

    private val indexAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "index")

    /**
     * The parameterized List<Transformation> type lets Moshi supply an element adapter for
     * Transformation.
     */
    private val transformationsAdapter: JsonAdapter<List<Transformation>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, Transformation::class.java),
        emptySet(),
        "transformations",
    )

    override fun toString(): String = buildString(28) {
        append("GeneratedJsonAdapter(")
        append("Image")
        append(')')
    }

    override fun fromJson(reader: JsonReader): Image {
        var index: Int? = null
        var transformations: List<Transformation>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> index = indexAdapter.fromJson(reader) ?: throw Util.unexpectedNull("index", "index",
                    reader
                )
                // An empty array is accepted as an empty list; only JSON null is rejected here.
                1 -> transformations = transformationsAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "transformations",
                    "transformations",
                    reader
                )
            }
        }
        reader.endObject()
        // Example: {"index":3,"transformations":[]} yields Image(3, []). Leaving out
        // transformations throws missingProperty after the whole object has been consumed.
        return Image(
            index = index ?: throw Util.missingProperty("index", "index", reader),
            transformations = transformations ?: throw Util.missingProperty(
                "transformations",
                "transformations",
                reader
            )
        )
    }

    /**
     * Accepts non-null input only; wrap this adapter with nullSafe to handle null Image values.
     */
    override fun toJson(writer: JsonWriter, value_: Image?): Unit =
        Objects.requireNonNull<Image>(value_, "value_ was null! Wrap in .nullSafe() to write nullable values.").let { value_ ->
            writer.beginObject()
            writer.name("index")
            indexAdapter.toJson(writer, value_.index)
            writer.name("transformations")
            transformationsAdapter.toJson(writer, value_.transformations)
            writer.endObject()
        }
}
