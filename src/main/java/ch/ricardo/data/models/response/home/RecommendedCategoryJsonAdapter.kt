/*
 * Converts RecommendedCategory to and from a JSON object with five snake_case keys, using a string
 * adapter and a string-list adapter obtained from Moshi. fromJson matches each key against the
 * options table and hands its value to one of those adapters. It requires the four string
 * properties and tracks category_ancestors in a bit mask. When that key was read, the normal
 * constructor builds the result; otherwise a default-aware constructor is looked up by reflection
 * once and cached in constructorRef. toJson writes the same five keys in a fixed order and rejects
 * a null value.
 */
package ch.ricardo.data.models.response.home

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class RecommendedCategoryJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<RecommendedCategory>() {
    /**
     * Key order matters: selectName returns the position in this list (0 for
     * recommended_category_id through 4 for category_ancestors), which the branches in fromJson
     * switch on, and -1 for any other key.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "recommended_category_id",
            "recommended_category_name",
            "root_category_id",
            "root_category_name",
            "category_ancestors",
        )

    /**
     * One adapter serves all four string properties; the "id" argument only labels it and does not
     * limit which fields it reads.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter<String>(
            String::class.java,
            emptySet(),
            "id",
        )

    private val listOfStringAdapter: JsonAdapter<List<String>> =
        moshi.adapter<List<String>>(
            Types.newParameterizedType(
                List::class.java,
                String::class.java,
            ),
            emptySet(),
            "parentIds",
        )

    /**
     * The reflective lookup is stored here on first use of the default path. Volatile makes a
     * stored reference visible to other threads, and threads that race simply each store an
     * equivalent constructor.
     */
    @Volatile
    private var constructorRef: Constructor<RecommendedCategory>? = null

    override fun fromJson(reader: JsonReader): RecommendedCategory {
        // Starts with every bit set (0xffffffff); a set bit stands for a constructor parameter
        // that was not read.
        var mask: Int = -1
        return reader.run {
            beginObject()
            var id: String? = null
            var name: String? = null
            var rootId: String? = null
            var rootName: String? = null
            var parentIds: List<String>? = null
            while (hasNext()) {
                val selectedName = reader.selectName(options)
                when (selectedName) {
                    -1 -> {
                        // Unknown keys are consumed together with their values so the reader stays
                        // aligned on the next name.
                        skipName()
                        skipValue()
                    }
                    // An explicit JSON null fails at once with unexpectedNull, while an absent key
                    // leaves the variable null and is reported later by missingProperty.
                    0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "recommended_category_id", reader)
                    1 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "recommended_category_name", reader)
                    2 -> rootId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("rootId", "root_category_id", reader)
                    3 -> rootName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("rootName", "root_category_name", reader)
                    4 -> {
                        parentIds = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("parentIds", "category_ancestors", reader)
                        // Clears bit 4 (0x10), the position of parentIds among the constructor
                        // parameters: 0xffffffff and 0xffffffef gives 0xffffffef.
                        mask = mask.and(0x10.inv())
                    }
                }
            }
            endObject()
            // True only when category_ancestors was present, so the cast of parentIds cannot meet
            // null.
            if (mask == 0xffffffef.toInt()) {
                RecommendedCategory(
                    id = id ?: throw Util.missingProperty("id", "recommended_category_id", reader),
                    name = name ?: throw Util.missingProperty("name", "recommended_category_name", reader),
                    rootId = rootId ?: throw Util.missingProperty("rootId", "root_category_id", reader),
                    rootName = rootName ?: throw Util.missingProperty("rootName", "root_category_name", reader),
                    parentIds = parentIds as List<String>,
                )
            } else {
                // Without category_ancestors, the synthetic constructor takes the five values plus
                // the mask and a marker, and lets parameters flagged in the mask take their
                // declared defaults.
                val localConstructor = constructorRef
                    ?: RecommendedCategory::class.java.getDeclaredConstructor(
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        List::class.java,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER,
                    ).also { constructorRef = it }
                // The required strings are still checked for absence here, parentIds may be null,
                // and the trailing null fills the marker slot.
                localConstructor.newInstance(
                    id ?: throw Util.missingProperty("id", "recommended_category_id", reader),
                    name ?: throw Util.missingProperty("name", "recommended_category_name", reader),
                    rootId ?: throw Util.missingProperty("rootId", "root_category_id", reader),
                    rootName ?: throw Util.missingProperty("rootName", "root_category_name", reader),
                    parentIds,
                    mask,
                    null,
                )
            }
        }
    }

    override fun toJson(
        writer: JsonWriter,
        value: RecommendedCategory?,
    ) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Writes all five properties under the same keys fromJson reads, so the output can be read
        // back by this adapter.
        writer.run {
            beginObject()
            name("recommended_category_id")
            stringAdapter.toJson(this, value.id)
            name("recommended_category_name")
            stringAdapter.toJson(this, value.name)
            name("root_category_id")
            stringAdapter.toJson(this, value.rootId)
            name("root_category_name")
            stringAdapter.toJson(this, value.rootName)
            name("category_ancestors")
            listOfStringAdapter.toJson(this, value.parentIds)
            endObject()
        }
    }

    override fun toString(): String = "GeneratedJsonAdapter(RecommendedCategory)"
}
