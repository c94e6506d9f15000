/*
 * Converts a Category to and from a JSON object through Moshi, using per-type delegate adapters
 * taken from the Moshi instance passed in. fromJson collects the five known keys into local
 * nullable variables and builds the Category only after the object closes, so keys may come in any
 * order. toJson writes the same five keys in a fixed order. isSelected and offersCount are never
 * read or written here, so a parsed Category always holds their defaults, false and null.
 */
package ch.ricardo.data.models.response.categories

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CategoryJsonAdapter(moshi: Moshi) : JsonAdapter<Category>() {
  /**
   * selectName returns the index of a matched name in this list, so the numbered branches in
   * fromJson depend on this exact order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("category_id", "name", "level",
      "parent_category_id", "is_leaf")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
      emptySet(), "treeLevel")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "parentId")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(), "hasNoChildren")

  override fun fromJson(reader: JsonReader): Category {
    reader.beginObject()
    var id: String? = null
    var name: String? = null
    var treeLevel: Int? = null
    var parentId: String? = null
    var hasNoChildren: Boolean? = null
    while (reader.hasNext()) {
      // A name not in options gives -1, and both the name and its whole value are skipped, so
      // extra server fields are ignored.
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        // An explicit JSON null for a required key fails here at once, while a key that is absent
        // fails only after endObject with missingProperty. A duplicate key simply overwrites the
        // earlier value, so the last one wins.
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "category_id", reader)
        1 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
        2 -> treeLevel = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("treeLevel", "level", reader)
        // parent_category_id may be null or missing; both leave parentId null without error.
        3 -> parentId = nullableStringAdapter.fromJson(reader)
        4 -> hasNoChildren = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("hasNoChildren", "is_leaf",
            reader)
      }
    }
    reader.endObject()
    return Category(
        id = id ?: throw Util.missingProperty("id", "category_id", reader),
        name = name ?: throw Util.missingProperty("name", "name", reader),
        treeLevel = treeLevel ?: throw Util.missingProperty("treeLevel", "level", reader),
        parentId = parentId,
        hasNoChildren = hasNoChildren ?: throw Util.missingProperty("hasNoChildren", "is_leaf", reader)
    )
  }

  /**
   * A null Category is rejected, so callers that may pass null must use the nullSafe wrapper.
   */
  override fun toJson(writer: JsonWriter, value_: Category?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("category_id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("level")
    intAdapter.toJson(writer, value_.treeLevel)
    writer.name("parent_category_id")
    nullableStringAdapter.toJson(writer, value_.parentId)
    writer.name("is_leaf")
    booleanAdapter.toJson(writer, value_.hasNoChildren)
    writer.endObject()
  }

  override fun toString(): String {
    return "GeneratedJsonAdapter(Category)"
  }
}
