/*
 * Reads and writes AttributeRequest as a JSON object with the keys id, key, values and type.
 * fromJson places each recognised key into a nullable local, then builds the object only after
 * endObject. As a result, an explicit null fails at its key, while a missing key fails after the
 * whole object has been read. toJson always writes the four keys in the same fixed order. The
 * sub-adapters are looked up once, from the Moshi instance given to the constructor.
 */
package ch.ricardo.lanberel.base.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * Every property of AttributeRequest is required: a missing key throws once the object has been read, an explicit
 * null throws at its key. Other keys are skipped.
 */
internal class AttributeRequestJsonAdapter(moshi: Moshi) : JsonAdapter<AttributeRequest>() {
    /**
     * selectName returns a key's position in this list (0 for id through 3 for type) or -1 for any
     * other key, so reordering the list means reordering the when branches as well.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "key", "values", "type")

    /**
     * One String adapter serves id, key and type.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

    /**
     * Moshi reads a JSON array into a LinkedHashSet, so duplicates collapse: ["a","a","b"] becomes
     * {a, b} in first-seen order.
     */
    private val valuesAdapter: JsonAdapter<Set<String>> =
        moshi.adapter(Types.newParameterizedType(Set::class.java, String::class.java), emptySet(), "values")

    override fun fromJson(reader: JsonReader): AttributeRequest {
        var id: String? = null
        var key: String? = null
        var values: Set<String>? = null
        var type: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // If a key appears twice, the later value overwrites the earlier one.
            when (reader.selectName(options)) {
                -1 -> {
                    // The unknown name has to be consumed before its value can be skipped;
                    // skipValue skips a nested object or array whole.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> key = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("key", "key", reader)
                2 -> values = valuesAdapter.fromJson(reader) ?: throw Util.unexpectedNull("values", "values", reader)
                3 -> type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
            }
        }
        reader.endObject()
        // The checks run in the order id, key, values, type, so when several keys are missing, the
        // error names the first one.
        return AttributeRequest(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            key = key ?: throw Util.missingProperty("key", "key", reader),
            values = values ?: throw Util.missingProperty("values", "values", reader),
            type = type ?: throw Util.missingProperty("type", "type", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value_: AttributeRequest?) {
        // A null value throws here; a caller that needs nulls written must wrap the adapter with
        // nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("key")
        stringAdapter.toJson(writer, value_.key)
        writer.name("values")
        valuesAdapter.toJson(writer, value_.values)
        writer.name("type")
        stringAdapter.toJson(writer, value_.type)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(AttributeRequest)"
}
