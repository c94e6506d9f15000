/*
 * Converts AttributeFilter.Multi objects to and from JSON objects with the keys name, key,
 * child_key, is_group and values. The constructor asks the given Moshi once for a delegate adapter
 * per field type, and fromJson and toJson then pass each field through those delegates. fromJson
 * reads fields in any order into local nullable slots and checks only after the closing brace that
 * every required one arrived, so no state carries over between calls.
 */
package ch.ricardo.shared.data.search

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class AttributeFilter_MultiJsonAdapter(moshi: Moshi) : JsonAdapter<AttributeFilter.Multi>() {
    override fun toString(): String = "GeneratedJsonAdapter(${"AttributeFilter.Multi"})"
    
    @JvmField
    val options: JsonReader.Options
    
    @JvmField
    val nameAdapter: JsonAdapter<String>
    
    @JvmField
    val childKeyAdapter: JsonAdapter<String?>
    
    @JvmField
    val isGroupAdapter: JsonAdapter<Boolean>
    
    @JvmField
    val valuesAdapter: JsonAdapter<List<AttributeFilterValue>>
    
    init {
        // selectName in fromJson returns a position in this list, so reordering these names means
        // renumbering the when branches there.
        options = JsonReader.Options.of(
            "name",
            "key",
            "child_key",
            "is_group",
            "values",
        )
        // This adapter is also used for key, because both fields are non-null strings.
        nameAdapter = moshi.adapter(
            String::class.java,
            emptySet(),
            "name",
        )
        childKeyAdapter =
            moshi.adapter(
                String::class.java,
                emptySet(),
                "childKey",
            )
        isGroupAdapter = moshi.adapter(Boolean::class.java, emptySet(), "isGroup")
        valuesAdapter = moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                AttributeFilterValue::class.java
            ),
            emptySet(),
            "values",
        )
    }
    
    override fun fromJson(reader: JsonReader): AttributeFilter.Multi {
        var name: String? = null
        var key: String? = null
        var childKey: String? = null
        var isGroup: Boolean? = null
        var values: List<AttributeFilterValue>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated key overwrites the earlier value, and any key not listed in options gives
            // -1, so its whole value, including nested objects, is skipped.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit JSON null on a required field fails at once, while a field that
                // never appears is caught only after endObject.
                0 -> name = nameAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
                    reader)
                1 -> key = nameAdapter.fromJson(reader) ?: throw Util.unexpectedNull("key", "key",
                    reader)
                // Both a JSON null and a missing child_key leave childKey as null, which is
                // accepted.
                2 -> childKey = childKeyAdapter.fromJson(reader)
                3 -> isGroup = isGroupAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isGroup",
                    "is_group", reader)
                4 -> values = valuesAdapter.fromJson(reader) ?: throw Util.unexpectedNull("values", "values",
                    reader)
            }
        }
        reader.endObject()
        // For example, {"name":"a","key":"b","is_group":false} gets here with values still null,
        // so it fails with a missing-property error for values.
        return AttributeFilter.Multi(
            name = name ?: throw Util.missingProperty("name", "name", reader),
            key = key ?: throw Util.missingProperty("key", "key", reader),
            childKey = childKey,
            isGroup = isGroup ?: throw Util.missingProperty("isGroup", "is_group", reader),
            values = values ?: throw Util.missingProperty("values", "values", reader),
        )
    }
    
    override fun toJson(writer: JsonWriter, `value`: AttributeFilter.Multi?) {
        if (`value` == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        nameAdapter.toJson(writer, `value`.name)
        writer.name("key")
        nameAdapter.toJson(writer, `value`.key)
        writer.name("child_key")
        // A null childKey is still passed to the writer, and the writer's serializeNulls setting
        // decides whether the child_key pair appears in the output.
        childKeyAdapter.toJson(writer, `value`.childKey)
        writer.name("is_group")
        isGroupAdapter.toJson(writer, `value`.isGroup)
        writer.name("values")
        valuesAdapter.toJson(writer, `value`.values)
        writer.endObject()
    }
}
