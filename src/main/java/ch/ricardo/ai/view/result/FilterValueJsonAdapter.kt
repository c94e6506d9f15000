/*
 * Converts a generic FilterValue to and from a JSON object with dataValue and displayValue keys.
 * The constructor receives the concrete type argument for T and asks Moshi for a matching adapter,
 * so one class serves every element type. displayValue always goes through the TextModel adapter.
 * Parsing allows any key order and skips unknown keys, but rejects null or missing fields.
 */
package ch.ricardo.ai.view.result

import ch.ricardo.shared.ui.model.TextModel
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Type

class FilterValueJsonAdapter<T>(
    moshi: Moshi,
    types: Array<Type>,
) : JsonAdapter<FilterValue<T>>() {
    init {
        // FilterValue has one type parameter, so exactly one type is expected. For
        // FilterValue<String>, types holds only String, and types[0] below selects the String
        // adapter for dataValue.
        require(types.size == 1) {
            "TypeVariable mismatch: Expecting 1 type for generic type variables [T], but received ${types.size}"
        }
    }

    private val options: JsonReader.Options = JsonReader.Options.of("dataValue", "displayValue")

    private val dataValueAdapter: JsonAdapter<T> =
        moshi.adapter(types[0], emptySet(), "dataValue")

    private val displayValueAdapter: JsonAdapter<TextModel> =
        moshi.adapter(TextModel::class.java, emptySet(), "displayValue")

    override fun fromJson(reader: JsonReader): FilterValue<T> {
        reader.beginObject()

        var dataValue: T? = null
        var displayValue: TextModel? = null
        while (reader.hasNext()) {
            // Indexes 0 and 1 follow the order of the names given to options.
            when (reader.selectName(options)) {
                0 -> {
                    dataValue = dataValueAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("dataValue", "dataValue", reader)
                }
                1 ->
                    displayValue =
                        displayValueAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("displayValue", "displayValue", reader)
                -1 -> {
                    // Skipping both the name and its whole value keeps the reader aligned on the
                    // next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Fields that never appeared are still null here and are reported as missing properties.
        return FilterValue(
            dataValue = dataValue ?: throw Util.missingProperty("dataValue", "dataValue", reader),
            displayValue = displayValue ?: throw Util.missingProperty("displayValue", "displayValue", reader),
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: FilterValue<T>?,
    ) {
        // Null is refused, so nullable fields need the nullSafe wrapper.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("dataValue")
        dataValueAdapter.toJson(writer, value_.dataValue)
        writer.name("displayValue")
        displayValueAdapter.toJson(writer, value_.displayValue)
        writer.endObject()
    }

    override fun toString(): String = buildString(33) { append("GeneratedJsonAdapter(FilterValue)") }
}
