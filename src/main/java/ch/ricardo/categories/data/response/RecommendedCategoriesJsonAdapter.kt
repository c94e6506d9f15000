/*
 * Converts between JSON objects and RecommendedCategories for Moshi, reading a single "categories"
 * array through a list adapter that Moshi supplies for RecommendedCategory elements. fromJson
 * tracks in a bit mask whether the defaulted field was seen. It then builds the value either with
 * the normal constructor or with the Kotlin default-argument constructor, which it looks up by
 * reflection and caches in constructorRef. toJson always writes the field, so an empty list comes
 * out as an empty array.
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

internal class RecommendedCategoriesJsonAdapter(moshi: Moshi) :
    JsonAdapter<RecommendedCategories>() {
  private val options: Options = Options.of("categories")

  private val categoriesAdapter: JsonAdapter<List<RecommendedCategory>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, RecommendedCategory::class.java),
          emptySet(), "categories")

  @Volatile
  private var constructorRef: Constructor<RecommendedCategories>? = null

  override fun fromJson(reader: JsonReader): RecommendedCategories {
    var categories: List<RecommendedCategory>? = null
    // Each set bit marks a parameter still to take its default; -1 sets all of them, and reading
    // categories clears bit 0, leaving -2.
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
      return RecommendedCategories(categories = categories as List<RecommendedCategory>)
    } else {
      // Missing properties take their defaults through the synthetic constructor.
      @Suppress("UNCHECKED_CAST")
      val localConstructor = constructorRef
      return if (localConstructor == null) {
        // Concurrent first calls may each look up and store the constructor, and they store the
        // same one.
        val localConstructor1 =
            RecommendedCategories::class.java.getDeclaredConstructor(List::class.java, Int::class.java,
            Util.DEFAULT_CONSTRUCTOR_MARKER)
        this.constructorRef = localConstructor1
        localConstructor1
      } else {
        localConstructor
      }.newInstance(categories, mask, null)
    }
  }

  override fun toJson(writer: JsonWriter, value: RecommendedCategories?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("categories")
    categoriesAdapter.toJson(writer, value.categories)
    writer.endObject()
  }

  /**
   * 43 is the exact length of the text built below: 20 + 1 + 21 + 1.
   */
  override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter").append('(').append("RecommendedCategories").append(')')
    }
}
