/*
 * Converts a CategoryFacet to and from a JSON object with the keys category_id and count. It uses
 * a string adapter and a primitive int adapter, both obtained from the given Moshi instance.
 * Reading collects both values into locals and builds the object only after the closing brace.
 * Writing emits both keys in a fixed order.
 */
package ch.ricardo.shared.data.models.response.search

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CategoryFacetJsonAdapter(moshi: Moshi) : JsonAdapter<CategoryFacet>() {
    /**
     * The order matters: selectName returns the index in this list, so 0 means category_id and 1
     * means count in the when below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("category_id", "count")
    private val categoryIdAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet<Annotation>(), "categoryId")
    private val offersCountAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType!!, emptySet<Annotation>(), "offersCount")

    override fun fromJson(reader: JsonReader): CategoryFacet {
        var categoryId: String? = null
        var offersCount: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null fails here at once, while an absent key fails later in the
                // constructor call; a repeated key simply overwrites the earlier value.
                0 -> categoryId = categoryIdAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "categoryId",
                        "category_id",
                        reader
                    )
                1 -> offersCount = offersCountAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("offersCount", "count", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Both fields are required, so an object like {"count": 3} throws missingProperty for
        // category_id after the whole object has been consumed.
        return CategoryFacet(
            categoryId = categoryId ?: throw Util.missingProperty(
                "categoryId",
                "category_id",
                reader
            ),
            offersCount = offersCount ?: throw Util.missingProperty(
                "offersCount",
                "count",
                reader
            )
        )
    }

    override fun toJson(writer: JsonWriter, value: CategoryFacet?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("category_id")
        categoryIdAdapter.toJson(writer, value.categoryId)
        writer.name("count")
        offersCountAdapter.toJson(writer, (value.offersCount))
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(CategoryFacet)"
    }
}
