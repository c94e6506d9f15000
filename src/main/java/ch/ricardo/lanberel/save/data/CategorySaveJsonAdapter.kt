/*
 * Turns CategorySave to and from a JSON object with the keys id, name, hierarchy and is_leaf.
 * Reading walks the object once and stores each matched value in a nullable local, so keys may
 * come in any order. A repeated key keeps its last value, and every local must be set once the
 * object ends. Writing emits all four keys in fixed order.
 */
package ch.ricardo.lanberel.save.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util

internal class CategorySaveJsonAdapter(
  moshi: Moshi
) : JsonAdapter<CategorySave>() {
  /**
   * The index selectName returns is the position in this table, so id is 0 and is_leaf is 3. The
   * when branches below depend on this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "hierarchy",
      "is_leaf")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val booleanAdapter: JsonAdapter<Boolean> =
      moshi.adapter(Boolean::class.javaPrimitiveType!!, emptySet(), "isLeaf")

  override fun fromJson(reader: JsonReader): CategorySave {
    var id: String? = null
    var name: String? = null
    var hierarchy: String? = null
    // This is a nullable Boolean so that a missing is_leaf can be told apart from false.
    var isLeaf: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null for any field throws at once with both the Kotlin and JSON names, for
        // example isLeaf and is_leaf.
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
        2 -> hierarchy = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("hierarchy",
            "hierarchy", reader)
        3 -> isLeaf = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isLeaf", "is_leaf",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue consumes a whole nested object or array, so unknown structured fields do not
          // derail the loop.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Any key never seen leaves its local null and throws missingProperty instead of returning a
    // partial object.
    return CategorySave(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        name = name ?: throw Util.missingProperty("name", "name", reader),
        hierarchy = hierarchy ?: throw Util.missingProperty("hierarchy", "hierarchy", reader),
        isLeaf = isLeaf ?: throw Util.missingProperty("isLeaf", "is_leaf", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: CategorySave?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("hierarchy")
    stringAdapter.toJson(writer, value_.hierarchy)
    writer.name("is_leaf")
    booleanAdapter.toJson(writer, value_.isLeaf)
    writer.endObject()
  }

  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("CategorySave").append(')') }
}
