/*
 * Reads and writes RecommendedCategories, whose single JSON key is categories, taken from the
 * property name since no Json name is set. The list adapter comes from Moshi for a list of
 * RecommendedCategory. fromJson uses a bit mask to tell a missing key from a present one, so the
 * constructor default can fill in an empty list.
 */
package ch.ricardo.data.models.response.home

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class RecommendedCategoriesJsonAdapter(moshi: Moshi) : JsonAdapter<RecommendedCategories>() {
    private val options: JsonReader.Options = JsonReader.Options.of("categories")

    private val listOfRecommendedCategoryAdapter: JsonAdapter<List<RecommendedCategory>> =
            moshi.adapter(Types.newParameterizedType(MutableList::class.java,
                    RecommendedCategory::class.java), emptySet(), "categories")

    @Volatile
    private var constructorRef: Constructor<RecommendedCategories>? = null

    override fun toString(): String = "GeneratedJsonAdapter(RecommendedCategories)"

    override fun fromJson(reader: JsonReader): RecommendedCategories {
        reader.beginObject()

        var categories: List<RecommendedCategory>? = null
        // Every bit starts set; clearing bit 0 records that categories was read, leaving -2.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null for categories throws instead of using the default; only absence
                    // takes the default.
                    categories = listOfRecommendedCategoryAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("categories", "categories", reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
            }
        }
        reader.endObject()
        // With the key read, categories is non-null, so the cast holds and the plain constructor
        // applies.
        if (mask0 == -2) {
            // Every defaulted parameter was read, so the primary constructor can be used directly
            return RecommendedCategories(
                    categories = categories as List<RecommendedCategory>
            )
        }
        // No categories key: mask0 stays -1, and Kotlin's default-argument constructor, given the
        // list, the mask and a marker, replaces the null list with emptyList() because bit 0 is
        // set. The reflected constructor is kept in constructorRef so later calls skip the lookup.
        val localConstructor: Constructor<RecommendedCategories> = constructorRef
                ?: RecommendedCategories::class.java.getDeclaredConstructor(List::class.java,
                        Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
        return localConstructor.newInstance(categories, mask0, null)
    }

    /**
     * A null value throws rather than writing JSON null; use nullSafe for that.
     */
    override fun toJson(writer: JsonWriter, value_: RecommendedCategories?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in " +
                    ".nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("categories")
        listOfRecommendedCategoryAdapter.toJson(writer, value_.categories)
        writer.endObject()
    }
}
