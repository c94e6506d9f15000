package ch.ricardo.data.models.response.home

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Reads and writes MainCategories, whose only key is categories, delegating each list element to
 * the MainCategory adapter that Moshi resolves. Because the property has a default, fromJson
 * tracks in a bit mask whether the key was seen and picks a constructor from that.
 */
class MainCategoriesJsonAdapter(moshi: Moshi) : JsonAdapter<MainCategories>() {
    private val options: JsonReader.Options = JsonReader.Options.of("categories")

    private val listOfMainCategoryAdapter: JsonAdapter<List<MainCategory>> =
            moshi.adapter(Types.newParameterizedType(MutableList::class.java, MainCategory::class.java),
                    emptySet(), "categories")

    @Volatile
    private var constructorRef: Constructor<MainCategories>? = null

    override fun toString(): String = "GeneratedJsonAdapter(MainCategories)"

    override fun fromJson(reader: JsonReader): MainCategories {
        reader.beginObject()

        var categories: List<MainCategory>? = null
        // Bit 0 set means categories was not read. Starting at -1 sets every bit, and reading the
        // key clears bit 0, which gives -2.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit null is rejected here rather than falling back to the empty
                    // default; only a missing key uses the default.
                    categories = listOfMainCategoryAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("categories", "categories", reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
            }
        }
        reader.endObject()
        // -2 means the key was present, so the non-null cast holds.
        if (mask0 == -2) {
            // Every defaulted parameter was read, so the primary constructor can be used directly
            return MainCategories(
                    categories = categories as List<MainCategory>
            )
        }
        // The key was missing, for example mask0 still -1. Kotlin's default-argument constructor
        // takes the list, the mask and a marker, and since bit 0 is set it uses emptyList() in
        // place of the null passed in. The lookup by reflection is stored in constructorRef after
        // the first call.
        val localConstructor: Constructor<MainCategories> =
                constructorRef ?: MainCategories::class.java.getDeclaredConstructor(List::class.java,
                        Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
        return localConstructor.newInstance(categories, mask0, null)
    }

    override fun toJson(writer: JsonWriter, value_: MainCategories?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in " +
                    ".nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("categories")
        listOfMainCategoryAdapter.toJson(writer, value_.categories)
        writer.endObject()
    }
}
