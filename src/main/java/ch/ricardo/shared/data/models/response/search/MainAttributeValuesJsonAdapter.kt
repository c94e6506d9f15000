/*
 * Maps MainAttributeValues to and from a JSON object with the keys brand, model and size. A single
 * string adapter serves all three fields for both reading and writing. Every field is nullable, so
 * the reader makes no null or presence checks, and an empty object yields an instance with three
 * nulls.
 */
package ch.ricardo.shared.data.models.response.search

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class MainAttributeValuesJsonAdapter(moshi: Moshi) : JsonAdapter<MainAttributeValues>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
        "brand",
        "model",
        "size"
    )
    /**
     * Shared by brand, model and size; fromJson on it can return null for a JSON null, and that
     * null is kept as the field value.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet<Annotation>(), "brand")

    override fun fromJson(reader: JsonReader): MainAttributeValues {
        var brand: String? = null
        var model: String? = null
        var size: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> brand = stringAdapter.fromJson(reader)
                1 -> model = stringAdapter.fromJson(reader)
                2 -> size = stringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return MainAttributeValues(
            brand = brand,
            model = model,
            size = size
        )
    }

    /**
     * All three keys are written in a fixed order, including those whose value is null.
     */
    override fun toJson(writer: JsonWriter, value: MainAttributeValues?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("brand")
        stringAdapter.toJson(writer, value.brand)
        writer.name("model")
        stringAdapter.toJson(writer, value.model)
        writer.name("size")
        stringAdapter.toJson(writer, value.size)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(MainAttributeValues)"
    }
}
