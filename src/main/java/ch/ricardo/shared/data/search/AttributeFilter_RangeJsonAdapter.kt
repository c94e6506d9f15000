/*
 * Converts AttributeFilter.Range objects to and from JSON objects that carry a name, a key, a
 * numeric min_value and max_value, and an optional unit_name. The constructor resolves three
 * delegates from Moshi, and the JSON keys differ from the Kotlin property names for min, max and
 * unit. fromJson gathers values in any order and checks for required ones only once the object has
 * been fully read.
 */
package ch.ricardo.shared.data.search

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AttributeFilter_RangeJsonAdapter(moshi: Moshi) : JsonAdapter<AttributeFilter.Range>() {
    override fun toString(): String = "GeneratedJsonAdapter(${"AttributeFilter.Range"})"
    
    @JvmField
    val options: JsonReader.Options
    
    @JvmField
    val nameAdapter: JsonAdapter<String>
    
    @JvmField
    val minAdapter: JsonAdapter<Double>
    
    @JvmField
    val unitAdapter: JsonAdapter<String?>
    
    init {
        // Indices 2, 3 and 4 map to the properties min, max and unit in fromJson, even though the
        // JSON names differ.
        options = JsonReader.Options.of(
            "name",
            "key",
            "min_value",
            "max_value",
            "unit_name",
        )
        nameAdapter = moshi.adapter(
            String::class.java,
            emptySet(),
            "name",
        )
        // This adapter is built for the primitive double type and serves both min and max.
        minAdapter = moshi.adapter(Double::class.javaPrimitiveType!!, emptySet(), "min")
        unitAdapter =
            moshi.adapter(
                String::class.java,
                emptySet(),
                "unit",
            )
    }
    
    override fun fromJson(reader: JsonReader): AttributeFilter.Range {
        var name: String? = null
        var key: String? = null
        var min: Double? = null
        var max: Double? = null
        var unit: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Unknown keys give -1 and are skipped, and a key that appears twice keeps its last
            // value.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> name = nameAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
                    reader)
                1 -> key = nameAdapter.fromJson(reader) ?: throw Util.unexpectedNull("key", "key",
                    reader)
                // min and max are stored exactly as read, with no check that min is not greater
                // than max.
                2 -> min = minAdapter.fromJson(reader) ?: throw Util.unexpectedNull("min", "min_value",
                    reader)
                3 -> max = minAdapter.fromJson(reader) ?: throw Util.unexpectedNull("max", "max_value",
                    reader)
                // A null or missing unit_name leaves unit as null, which is allowed.
                4 -> unit = unitAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // For example, {"name":"Price","key":"p","min_value":0,"max_value":100} builds a Range
        // with unit null, while leaving out max_value fails with a missing-property error that
        // names max_value.
        return AttributeFilter.Range(
            name = name ?: throw Util.missingProperty("name", "name", reader),
            key = key ?: throw Util.missingProperty("key", "key", reader),
            min = min ?: throw Util.missingProperty("min", "min_value", reader),
            max = max ?: throw Util.missingProperty("max", "max_value", reader),
            unit = unit,
        )
    }
    
    override fun toJson(writer: JsonWriter, `value`: AttributeFilter.Range?) {
        if (`value` == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        nameAdapter.toJson(writer, `value`.name)
        writer.name("key")
        nameAdapter.toJson(writer, `value`.key)
        // The JSON names written here must match the options list, or output read back through
        // fromJson would lose min, max or unit.
        writer.name("min_value")
        minAdapter.toJson(writer, `value`.min)
        writer.name("max_value")
        minAdapter.toJson(writer, `value`.max)
        writer.name("unit_name")
        unitAdapter.toJson(writer, `value`.unit)
        writer.endObject()
    }
}
