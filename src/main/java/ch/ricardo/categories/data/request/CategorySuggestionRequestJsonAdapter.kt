/*
 * Converts CategorySuggestionRequest to and from a JSON object with title, product_type_key and
 * attributes. fromJson collects each field into a nullable local, skipping unknown names, and
 * builds the request only once the object has ended. Every field is required, so a JSON null
 * throws while reading and an absent name throws at construction. toJson writes the three names in
 * a fixed order.
 */
package ch.ricardo.categories.data.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

internal class CategorySuggestionRequestJsonAdapter(moshi: Moshi) :
    JsonAdapter<CategorySuggestionRequest>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
        "title",
        "product_type_key",
        "attributes"
    )

    /**
     * Shared by title and product_type_key, since both are non-null strings.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "title")

    /**
     * Built from the List<SimplifiedAttribute> type, so each array element goes through the
     * SimplifiedAttribute adapter that moshi provides; an empty JSON array is valid and gives an
     * empty list.
     */
    private val attributesAdapter: JsonAdapter<List<SimplifiedAttribute>> =
        moshi.adapter(Types.newParameterizedType(List::class.java,
        SimplifiedAttribute::class.java), emptySet(), "attributes")

    override fun toString(): String = "GeneratedJsonAdapter(CategorySuggestionRequest)"

    override fun fromJson(reader: JsonReader): CategorySuggestionRequest {
        var title: String? = null
        var productTypeKey: String? = null
        var attributes: List<SimplifiedAttribute>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title",
                    reader)
                1 -> productTypeKey = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("productTypeKey", "product_type_key", reader)
                2 -> attributes = attributesAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("attributes", "attributes", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"title":"Lamp","product_type_key":"k","attributes":[]} builds a request with
        // an empty list, while omitting attributes throws here.
        return CategorySuggestionRequest(
            title = title ?: throw Util.missingProperty("title", "title", reader),
            productTypeKey = productTypeKey ?: throw Util.missingProperty("productTypeKey",
                    "product_type_key", reader),
            attributes = attributes ?: throw Util.missingProperty("attributes", "attributes", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: CategorySuggestionRequest?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("product_type_key")
        stringAdapter.toJson(writer, value_.productTypeKey)
        writer.name("attributes")
        attributesAdapter.toJson(writer, value_.attributes)
        writer.endObject()
    }
}
