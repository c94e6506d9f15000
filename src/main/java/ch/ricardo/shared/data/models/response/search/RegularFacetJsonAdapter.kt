/*
 * Converts RegularFacet to and from a JSON object with the keys "name" and "counts". Each value
 * goes through an adapter taken from the Moshi instance when the adapter is built. Reading gathers
 * both keys, in any order, into locals and builds the facet only after the object closes, so both
 * must be present and non-null. Writing emits both keys in a fixed order.
 */
package ch.ricardo.shared.data.models.response.search

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class RegularFacetJsonAdapter(moshi: Moshi) : JsonAdapter<RegularFacet>() {
    /**
     * selectName returns an index into this list, so the order here must match the branch numbers
     * in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("name", "counts")
    private val nameAdapter: JsonAdapter<String> =
        moshi.adapter<String>(String::class.java, emptySet(), "name")
    /**
     * Map values use the boxed Integer type because generic type arguments cannot be primitive.
     */
    private val countsAdapter: JsonAdapter<Map<String, Int>> =
        moshi.adapter<Map<String, Int>>(
            Types.newParameterizedType(
                Map::class.java, String::class.java, Integer::class.javaObjectType
            ), emptySet(), "counts"
        )

    override fun toJson(writer: JsonWriter, value_: RegularFacet?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        nameAdapter.toJson(writer, value_.name)
        writer.name("counts")
        countsAdapter.toJson(writer, value_.counts)
        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): RegularFacet {
        var name: String? = null
        var counts: Map<String, Int>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated key overwrites the earlier value; an unlisted key yields -1 and is
            // skipped with its value.
            when (reader.selectName(options)) {
                0 -> name = nameAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("name", "name", reader)

                1 -> counts = countsAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("counts", "counts", reader)

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return RegularFacet(
            name = name ?: throw Util.missingProperty("name", "name", reader),
            counts = counts ?: throw Util.missingProperty("counts", "counts", reader)
        )
    }

    override fun toString() = "GeneratedJsonAdapter(RegularFacet)"
}
