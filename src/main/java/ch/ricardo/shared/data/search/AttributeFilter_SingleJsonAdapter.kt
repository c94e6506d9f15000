/*
 * Converts AttributeFilter.Single objects to and from JSON using the same five keys as the Multi
 * adapter: name, key, child_key, is_group and values. Only the target type differs. Delegates
 * resolved once in the constructor handle each value, fromJson accepts keys in any order, and
 * required fields are checked after the whole object is consumed. toJson writes the fields back in
 * a fixed order under the same JSON names.
 */
package ch.ricardo.shared.data.search

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class AttributeFilter_SingleJsonAdapter(moshi: Moshi) : JsonAdapter<AttributeFilter.Single>() {
    override fun toString(): String = "GeneratedJsonAdapter(${"AttributeFilter.Single"})"
    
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
        // Each name's position here is the number the when in fromJson matches on, so this list
        // and those branches must change together.
        options = JsonReader.Options.of(
            "name",
            "key",
            "child_key",
            "is_group",
            "values",
        )
        // This adapter is shared by name and key, since neither may be null.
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
        // is_group must be a JSON boolean, and a JSON null there is rejected.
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
    
    override fun fromJson(reader: JsonReader): AttributeFilter.Single {
        var name: String? = null
        var key: String? = null
        var childKey: String? = null
        var isGroup: Boolean? = null
        var values: List<AttributeFilterValue>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Keys missing from options give -1 and are skipped together with their values, and a
            // duplicate key replaces the value read before it.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> name = nameAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
                    reader)
                1 -> key = nameAdapter.fromJson(reader) ?: throw Util.unexpectedNull("key", "key",
                    reader)
                // childKey is the only optional field here, so a missing or null child_key simply
                // stays null.
                2 -> childKey = childKeyAdapter.fromJson(reader)
                3 -> isGroup = isGroupAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isGroup",
                    "is_group", reader)
                4 -> values = valuesAdapter.fromJson(reader) ?: throw Util.unexpectedNull("values", "values",
                    reader)
            }
        }
        reader.endObject()
        // For example, {"name":"Color","key":"c","is_group":true,"values":[]} succeeds with
        // childKey null and an empty values list, while dropping "key" fails with a
        // missing-property error for key.
        return AttributeFilter.Single(
            name = name ?: throw Util.missingProperty("name", "name", reader),
            key = key ?: throw Util.missingProperty("key", "key", reader),
            childKey = childKey,
            isGroup = isGroup ?: throw Util.missingProperty("isGroup", "is_group", reader),
            values = values ?: throw Util.missingProperty("values", "values", reader),
        )
    }
    
    override fun toJson(writer: JsonWriter, `value`: AttributeFilter.Single?) {
        // A null root value is rejected here instead of being written as JSON null.
        if (`value` == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        nameAdapter.toJson(writer, `value`.name)
        writer.name("key")
        nameAdapter.toJson(writer, `value`.key)
        writer.name("child_key")
        // A null childKey still goes to the writer, whose serializeNulls setting decides whether
        // the child_key entry is written.
        childKeyAdapter.toJson(writer, `value`.childKey)
        writer.name("is_group")
        isGroupAdapter.toJson(writer, `value`.isGroup)
        writer.name("values")
        valuesAdapter.toJson(writer, `value`.values)
        writer.endObject()
    }
}
