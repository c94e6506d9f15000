/*
 * Reads and writes CategoryFacetResponse through its one key, categories_facet. The key is handled
 * by a list adapter that Moshi builds for List<CategoryFacet>, which uses the CategoryFacet
 * adapter for each element. The field is optional, so no presence or null checks are made.
 */
package ch.ricardo.shared.data.models.response.search

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class CategoryFacetResponseJsonAdapter(moshi: Moshi) : JsonAdapter<CategoryFacetResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("categories_facet")
    private val categoriesFacetAdapter: JsonAdapter<List<CategoryFacet>?> = moshi.adapter(
        Types.newParameterizedType(
            List::class.java,
            CategoryFacet::class.java
        ), emptySet<Annotation>(), "categoriesFacet"
    )

    override fun fromJson(reader: JsonReader): CategoryFacetResponse {
        var categoriesFacet: List<CategoryFacet>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A null value and a missing key both leave categoriesFacet null; a repeated key
                // keeps the last list read.
                0 -> categoriesFacet = categoriesFacetAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return CategoryFacetResponse(
            categoriesFacet = categoriesFacet
        )
    }

    /**
     * The key is always written, even when the list is null, in which case the null list is passed
     * on to the list adapter.
     */
    override fun toJson(writer: JsonWriter, value: CategoryFacetResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("categories_facet")
        categoriesFacetAdapter.toJson(writer, value.categoriesFacet)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(CategoryFacetResponse)"
    }
}
