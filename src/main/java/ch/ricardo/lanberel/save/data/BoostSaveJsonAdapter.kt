/*
 * Turns BoostSave to and from a JSON object with the keys key, name and tracking_prefix, all
 * required strings. Reading matches names in any order through a fixed option table. A repeated
 * name keeps its last value, and unknown names are skipped. Writing always emits all three keys in
 * fixed order.
 */
package ch.ricardo.lanberel.save.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util

internal class BoostSaveJsonAdapter(
  moshi: Moshi
) : JsonAdapter<BoostSave>() {
  /**
   * Position in this table is the index selectName returns, so key is 0, name 1 and
   * tracking_prefix 2. Reordering it without the when branches would store values in the wrong
   * field.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("key",
      "name",
      "tracking_prefix")

  /**
   * One string adapter serves all three fields.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "key")

  override fun fromJson(reader: JsonReader): BoostSave {
    var key: String? = null
    var name: String? = null
    var trackingPrefix: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> key = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("key", "key", reader)
        1 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
        2 -> trackingPrefix = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("trackingPrefix",
            "tracking_prefix", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A key absent from the object leaves its local null, which throws here rather than building a
    // partial BoostSave. An explicit JSON null has already thrown inside the loop.
    return BoostSave(
        key = key ?: throw Util.missingProperty("key", "key", reader),
        name = name ?: throw Util.missingProperty("name", "name", reader),
        trackingPrefix = trackingPrefix ?: throw Util.missingProperty("trackingPrefix",
            "tracking_prefix", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: BoostSave?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("key")
    stringAdapter.toJson(writer, value_.key)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("tracking_prefix")
    stringAdapter.toJson(writer, value_.trackingPrefix)
    writer.endObject()
  }

  override fun toString(): String = buildString(31) {
      append("GeneratedJsonAdapter(").append("BoostSave").append(')') }
}
