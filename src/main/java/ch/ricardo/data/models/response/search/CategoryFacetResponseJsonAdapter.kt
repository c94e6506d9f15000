/*
 * Converts CategoryFacetResponse to and from JSON with one nullable field. fromJson skips every
 * name other than categories_facet and applies no null or presence check. A missing key and an
 * explicit null therefore both give a null categoriesFacet. toJson always writes the key and
 * passes the value, possibly null, to the list adapter.
 */
package ch.ricardo.data.models.response.search

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class CategoryFacetResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CategoryFacetResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("categories_facet")

    private val categoriesFacetAdapter: JsonAdapter<List<CategoryFacet>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, CategoryFacet::class.java),
            emptySet(), "categoriesFacet")

    override fun toString(): String = "GeneratedJsonAdapter(CategoryFacetResponse)"

    override fun fromJson(reader: JsonReader): CategoryFacetResponse {
        var categoriesFacet: List<CategoryFacet>? = null
        
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // Each element is parsed by the CategoryFacet adapter, so a bad element fails the
                // whole response. A repeated key keeps the last list.
                0 -> categoriesFacet = categoriesFacetAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        return CategoryFacetResponse(categoriesFacet = categoriesFacet)
    }

    override fun toJson(writer: JsonWriter, value_: CategoryFacetResponse?) {
        requireNotNull(value_) { "value_ was null! Wrap in .nullSafe() to write nullable values." }
        writer.beginObject()
        writer.name("categories_facet")
        categoriesFacetAdapter.toJson(writer, value_.categoriesFacet)
        writer.endObject()
    }
}
