/*
 * Converts CategoryFacet to and from JSON, requiring both category_id and count. fromJson reads
 * the keys in any order into nullable locals and skips unknown names with their values. It checks
 * for missing fields only after endObject. toJson always writes both keys.
 */
package ch.ricardo.data.models.response.search

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CategoryFacetJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CategoryFacet>() {
    private val options: JsonReader.Options = JsonReader.Options.of("category_id", "count")


    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "categoryId")

    private val intAdapter: JsonAdapter<Int> =
            moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "offersCount")

    override fun toString(): String = "GeneratedJsonAdapter(CategoryFacet)"

    override fun fromJson(reader: JsonReader): CategoryFacet {
        var categoryId: String? = null
        var offersCount: Int? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the index into options, or -1 for any other name. For example,
            // {"category_id":"12","count":3,"x":1} yields CategoryFacet("12", 3), with x skipped.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit null throws unexpectedNull at once, while an absent key is caught
                // below as missingProperty. If a key repeats, its last value wins.
                0 -> categoryId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "categoryId", "category_id", reader)
                1 -> offersCount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "offersCount", "count", reader)
            }
        }
        reader.endObject()
        return CategoryFacet(categoryId = categoryId
                ?: throw Util.missingProperty("categoryId", "category_id", reader),
                offersCount = offersCount ?: throw Util.missingProperty("offersCount", "count",
                        reader))
    }

    override fun toJson(writer: JsonWriter, value_: CategoryFacet?) {
        requireNotNull(value_) { "value_ was null! Wrap in .nullSafe() to write nullable values." }
        writer.beginObject()
        writer.name("category_id")
        stringAdapter.toJson(writer, value_.categoryId)
        writer.name("count")
        intAdapter.toJson(writer, value_.offersCount)
        writer.endObject()
    }
}
