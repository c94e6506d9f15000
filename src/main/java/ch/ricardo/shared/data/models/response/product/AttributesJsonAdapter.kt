/*
 * Converts Attributes to and from JSON objects with Moshi's streaming reader and writer. Adapters
 * for strings, string lists and booleans are built once from the supplied Moshi and shared by both
 * directions. Reading matches each key against a fixed option table and keeps each decoded value
 * in a local. Attributes is built only after the object closes, so all four fields must be present
 * and non-null. Writing emits the four keys in a fixed order.
 */
package ch.ricardo.shared.data.models.response.product

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util

public class AttributesJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<Attributes>() {
  /**
   * Each name's position here is its branch number in fromJson's when, so reordering this list
   * means renumbering those branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("name", "type", "values",
      "highlight")

  /**
   * Shared by both the name and type fields.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "name")

  private val listOfStringAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "values")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "isHighlighted")

  public override fun toString(): String = buildString(32) {
      append("GeneratedJsonAdapter(").append("Attributes").append(')') }

  public override fun fromJson(reader: JsonReader): Attributes {
    var name: String? = null
    var type: String? = null
    var values: List<String>? = null
    var isHighlighted: Boolean? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
            reader)

        1 -> type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type",
            reader)

        2 -> values = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("values",
            "values", reader)

        // A JSON null here fails immediately, and the error names both the Kotlin property
        // isHighlighted and the JSON key highlight.
        3 -> isHighlighted = booleanAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("isHighlighted", "highlight", reader)

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A key that never appeared is still null here and throws missingProperty; for example,
    // {"name":"a","type":"b","values":[]} fails on isHighlighted.
    return Attributes(
        name = name ?: throw Util.missingProperty("name", "name", reader),
        type = type ?: throw Util.missingProperty("type", "type", reader),
        values = values ?: throw Util.missingProperty("values", "values", reader),
        isHighlighted = isHighlighted ?: throw Util.missingProperty("isHighlighted", "highlight",
            reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: Attributes?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("type")
    stringAdapter.toJson(writer, value_.type)
    writer.name("values")
    listOfStringAdapter.toJson(writer, value_.values)
    writer.name("highlight")
    booleanAdapter.toJson(writer, value_.isHighlighted)
    writer.endObject()
  }
}
