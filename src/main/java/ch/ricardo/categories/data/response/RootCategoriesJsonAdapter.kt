/*
 * Converts between JSON objects and RootCategories for Moshi, delegating the "categories" array to
 * a list adapter for RootCategory elements. fromJson skips unknown keys, rejects an explicit null
 * array, and records in a bit mask whether the key appeared. When the key is absent, construction
 * goes through the reflective default-argument constructor cached in constructorRef, so the list
 * falls back to empty. toJson writes the key every time.
 */
package ch.ricardo.categories.data.response

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import com.squareup.moshi.internal.Util.unexpectedNull

internal class RootCategoriesJsonAdapter(moshi: Moshi) : JsonAdapter<RootCategories>() {
  private val options: Options = Options.of("categories")

  private val categoriesAdapter: JsonAdapter<List<RootCategory>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, RootCategory::class.java),
          emptySet(), "categories")

  @Volatile
  private var constructorRef: Constructor<RootCategories>? = null

  override fun fromJson(reader: JsonReader): RootCategories {
    var categories: List<RootCategory>? = null
    // The mask starts with every bit set, and clearing bit 0 when categories is read gives -2, the
    // value that selects the plain constructor. An object such as {} leaves the mask at -1.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          categories = categoriesAdapter.fromJson(reader)
          if (categories == null) {
            throw unexpectedNull("categories", "categories", reader)
          }
          mask = mask and -2
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Every defaulted property was read, so the primary constructor can be used.
    if (mask == -2) {
      return RootCategories(categories = categories as List<RootCategory>)
    } else {
      // Missing properties take their defaults through the synthetic constructor.
      @Suppress("UNCHECKED_CAST")
      val localConstructor = constructorRef
      // The constructor is looked up once and kept in the volatile field; concurrent first calls
      // may each do the lookup, and they store the same result.
      return if (localConstructor == null) {
        val localConstructor1 =
            RootCategories::class.java.getDeclaredConstructor(List::class.java, Int::class.java,
            Util.DEFAULT_CONSTRUCTOR_MARKER)
        this.constructorRef = localConstructor1
        localConstructor1
      } else {
        localConstructor
      }.newInstance(categories, mask, null)
    }
  }

  override fun toJson(writer: JsonWriter, value: RootCategories?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("categories")
    categoriesAdapter.toJson(writer, value.categories)
    writer.endObject()
  }

  /**
   * 36 is the exact length of the result: 20 + 1 + 14 + 1.
   */
  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter").append('(').append("RootCategories").append(')')
    }
}
