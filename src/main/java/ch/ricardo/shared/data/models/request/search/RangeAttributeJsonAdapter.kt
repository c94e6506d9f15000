/*
 * Converts RangeAttribute to and from a JSON object with the keys min and max. One boxed Double
 * adapter from Moshi decodes and encodes both values. Reading leaves a missing key's bound null
 * and skips unknown keys, while writing always emits both names in min, max order.
 */
package ch.ricardo.shared.data.models.request.search

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class RangeAttributeJsonAdapter(moshi: Moshi) : JsonAdapter<RangeAttribute>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of("min", "max")

    /**
     * The boxed Double type makes Moshi hand back its null-tolerant adapter, so a JSON null simply
     * yields a null bound.
     */
    private val doubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType, emptySet(), "min")

    override fun fromJson(reader: JsonReader): RangeAttribute {
        var min: Double? = null
        var max: Double? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the key's index in options (0 for min, 1 for max), or -1 for any
            // other key, whose name and value are then skipped.
            when (reader.selectName(this.options)) {
                0 -> min = this.doubleAdapter.fromJson(reader)

                1 -> max = this.doubleAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return RangeAttribute(min = min, max = max)
    }

    override fun toJson(writer: JsonWriter, value: RangeAttribute?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("min")
        this.doubleAdapter.toJson(writer, value.min)

        writer.name("max")
        this.doubleAdapter.toJson(writer, value.max)

        writer.endObject()
    }

    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(")
        append("RangeAttribute")
        append(')')
    }
}
