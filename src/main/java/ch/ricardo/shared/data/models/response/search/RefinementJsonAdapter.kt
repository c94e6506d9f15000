/*
 * Converts Refinement to and from JSON while honouring the Kotlin default values of changed_values
 * and articles. While reading, a bit mask records which of those two keys appeared. If both did,
 * the primary constructor is called directly; otherwise a reflective call to the Kotlin defaults
 * constructor lets Refinement fill in the empty lists itself. That constructor is looked up once
 * and cached in a volatile field. The type and total_count keys stay mandatory on both paths, and
 * writing always emits all four keys.
 */
package ch.ricardo.shared.data.models.response.search

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class RefinementJsonAdapter(moshi: Moshi) : JsonAdapter<Refinement>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of("type", "changed_values", "articles", "total_count")
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet<Annotation>(), "type")

    private val changedValuesAdapter: JsonAdapter<List<RefinementValue>> = moshi.adapter(
        Types.newParameterizedType(
            List::class.java,
            RefinementValue::class.java
        ), emptySet<Annotation>(), "changedValues"
    )

    /**
     * Declared as nullable, but a null read is rejected below, so articles is never set to null
     * from JSON.
     */
    private val articlesAdapter: JsonAdapter<List<Article>?> = moshi.adapter(
        Types.newParameterizedType(
            List::class.java,
            Article::class.java
        ), emptySet<Annotation>(), "articles"
    )

    private val totalCountAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType!!, emptySet<Annotation>(), "totalCount")

    /**
     * Holds the cached defaults constructor; concurrent first reads may each look it up and store
     * it, which only repeats an equivalent lookup.
     */
    @Volatile
    private var constructorRef: Constructor<Refinement>? = null

    override fun fromJson(reader: JsonReader): Refinement {
        var type: String? = null
        var changedValues: List<RefinementValue>? = null
        var articles: List<Article>? = null
        var totalCount: Int? = null
        // Starts with every bit set. Bit 1 (value 2) is cleared once changed_values is read, and
        // bit 2 (value 4) once articles is read. A bit that stays set asks the defaults
        // constructor to use that parameter's default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "type",
                        "type",
                        reader
                    )
                }
                1 -> {
                    // An explicit null throws instead of falling back to the default empty list;
                    // only an absent key gets the default.
                    changedValues = (changedValuesAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "changedValues",
                            "changed_values",
                            reader
                        ))
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    articles = articlesAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "articles",
                        "articles",
                        reader
                    )
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    totalCount = totalCountAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("totalCount", "total_count", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Clearing bits 1 and 2 of -1 gives -7, so this branch runs only when both defaulted keys
        // were present and non-null, which makes the casts below hold.
        if (mask0 == -7) {
            return Refinement(
                type ?: throw Util.missingProperty("type", "type", reader),
                changedValues as List<RefinementValue>,
                articles as List<Article>,
                totalCount ?: throw Util.missingProperty(
                    "totalCount",
                    "total_count",
                    reader
                )
            )
        } else {
            // The parameter types mirror the synthetic constructor: the four properties, then the
            // int mask and the default-constructor marker.
            @Suppress("UNCHECKED_CAST")
            val localConstructor = constructorRef ?: Refinement::class.java.getDeclaredConstructor(
                String::class.java,
                List::class.java as Class<*>,
                MutableList::class.java as Class<*>,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also {
                constructorRef = it
            }
            // Example: a payload with only type and total_count leaves mask0 at -1, so both lists
            // arrive as null and are replaced by emptyList(). With articles also present, mask0 is
            // -5 and only changed_values gets the default.
            return localConstructor.newInstance(
                type ?: throw Util.missingProperty("type", "type", reader),
                changedValues,
                articles,
                totalCount ?: throw Util.missingProperty(
                    "totalCount",
                    "total_count",
                    reader
                ),
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: Refinement?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type")
        stringAdapter.toJson(writer, value.type)
        writer.name("changed_values")
        changedValuesAdapter.toJson(writer, value.changedValues)
        writer.name("articles")
        articlesAdapter.toJson(writer, value.articles)
        writer.name("total_count")
        totalCountAdapter.toJson(writer, (value.totalCount))
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(Refinement)"
    }
}
