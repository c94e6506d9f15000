/*
 * Converts between JSON objects and RecommendedCategory, mapping five snake_case keys onto the
 * Kotlin properties. fromJson reads keys in any order into nullable locals, skips unknown keys,
 * and rejects an explicit null for any field. The four string fields have no default, so each must
 * appear or missingProperty is thrown. Only category_ancestors may be absent: a bit mask records
 * this, and the Kotlin default-argument constructor then supplies its empty list. That constructor
 * is found by reflection and cached in constructorRef.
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
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

internal class RecommendedCategoryJsonAdapter(moshi: Moshi) : JsonAdapter<RecommendedCategory>() {
  /**
   * The indices 0 to 4 that selectName returns follow this order, so the when branches in fromJson
   * must stay in step with it.
   */
  private val options: Options =
      Options.of("recommended_category_id", "recommended_category_name", "root_category_id", "root_category_name", "category_ancestors")

  /**
   * One string adapter is shared by all four string properties, for both reading and writing.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

  private val parentIdsAdapter: JsonAdapter<List<String>> = moshi.adapter(Types.newParameterizedType(List::class.java,
      String::class.java), emptySet(), "parentIds")

  @Volatile
  private var constructorRef: Constructor<RecommendedCategory>? = null

  override fun fromJson(reader: JsonReader): RecommendedCategory {
    var id: String? = null
    var name: String? = null
    var rootId: String? = null
    var rootName: String? = null
    var parentIds: List<String>? = null
    // Bit 4 (value 16) stands for parentIds, the fifth constructor parameter; a set bit means its
    // default is to be used.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A duplicate key overwrites the earlier value, since each branch assigns without
        // checking.
        0 -> {
          id = stringAdapter.fromJson(reader) ?: throw unexpectedNull("id",
              "recommended_category_id", reader)
        }
        1 -> {
          name = stringAdapter.fromJson(reader) ?: throw unexpectedNull("name",
              "recommended_category_name", reader)
        }
        2 -> {
          rootId = stringAdapter.fromJson(reader) ?: throw unexpectedNull("rootId", "root_category_id",
              reader)
        }
        3 -> {
          rootName = stringAdapter.fromJson(reader) ?: throw unexpectedNull("rootName",
              "root_category_name", reader)
        }
        4 -> {
          parentIds = parentIdsAdapter.fromJson(reader) ?: throw unexpectedNull("parentIds",
              "category_ancestors", reader)
          // -1 and -17 clears only bit 4, giving -17; reading the key a second time leaves the
          // mask at -17.
          mask = mask and -17
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Every defaulted property was read, so the primary constructor can be used.
    if (mask == -17) {
      return RecommendedCategory(
          id = id ?: throw missingProperty("id", "recommended_category_id", reader),
          name = name ?: throw missingProperty("name", "recommended_category_name", reader),
          rootId = rootId ?: throw missingProperty("rootId", "root_category_id", reader),
          rootName = rootName ?: throw missingProperty("rootName", "root_category_name", reader),
          parentIds = parentIds as List<String>
      )
    } else {
      // Missing properties take their defaults through the synthetic constructor.
      @Suppress("UNCHECKED_CAST")
      val localConstructor = constructorRef
      return if (localConstructor == null) {
        val localConstructor1 =
            RecommendedCategory::class.java.getDeclaredConstructor(String::class.java, String::class.java,
            String::class.java, String::class.java, List::class.java, Int::class.java,
            Util.DEFAULT_CONSTRUCTOR_MARKER)
        this.constructorRef = localConstructor1
        localConstructor1
      } else {
        localConstructor
      }.newInstance(id ?: throw missingProperty("id", "recommended_category_id", reader),
          name ?: throw missingProperty("name", "recommended_category_name", reader), rootId ?:
          throw missingProperty("rootId", "root_category_id", reader), rootName ?: throw missingProperty("rootName",
          "root_category_name", reader), parentIds, mask, null)
    }
  }

  /**
   * All five keys are always written, and an empty parentIds list becomes an empty array.
   */
  override fun toJson(writer: JsonWriter, value: RecommendedCategory?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("recommended_category_id")
    stringAdapter.toJson(writer, value.id)
    writer.name("recommended_category_name")
    stringAdapter.toJson(writer, value.name)
    writer.name("root_category_id")
    stringAdapter.toJson(writer, value.rootId)
    writer.name("root_category_name")
    stringAdapter.toJson(writer, value.rootName)
    writer.name("category_ancestors")
    parentIdsAdapter.toJson(writer, value.parentIds)
    writer.endObject()
  }

  /**
   * 41 equals the length of the built text: 20 + 1 + 19 + 1.
   */
  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter").append('(').append("RecommendedCategory").append(')')
    }
}
