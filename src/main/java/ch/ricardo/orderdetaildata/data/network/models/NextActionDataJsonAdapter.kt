/*
 * Reads and writes `NextActionData` with Moshi's streaming API, mapping `key` and `display_mode`
 * to the two properties. Both fields are required: a JSON null fails at once, and a missing key
 * fails once the object ends. Unknown keys are skipped.
 */
package ch.ricardo.orderdetaildata.data.network.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util

public class NextActionDataJsonAdapter(moshi: Moshi) : JsonAdapter<NextActionData>() {
  private val options: JsonReader.Options = JsonReader.Options.of("key", "display_mode")

  /**
   * This one non-null String adapter serves both fields.
   */
  private val keyAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "key")

  override fun toString(): String = "GeneratedJsonAdapter(NextActionData)"

  override fun fromJson(reader: JsonReader): NextActionData {
    var key: String? = null
    var displayMode: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> key = keyAdapter.fromJson(reader) ?: throw Util.unexpectedNull("key", "key", reader)
        1 -> displayMode = keyAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("displayMode", "display_mode", reader)
        else -> continue
      }
    }
    reader.endObject()
    // Keys that never appeared are reported here, after `endObject`, as `missingProperty` with
    // their JSON name.
    return NextActionData(
        key = key ?: throw Util.missingProperty("key", "key", reader),
        displayMode = displayMode ?: throw Util.missingProperty("displayMode", "display_mode", reader)
    )
  }

  /**
   * A null value throws; to write nullable values, wrap this adapter with `nullSafe()`.
   */
  override fun toJson(writer: JsonWriter, value_: NextActionData?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("key")
    keyAdapter.toJson(writer, value_.key)
    writer.name("display_mode")
    keyAdapter.toJson(writer, value_.displayMode)
    writer.endObject()
  }
}
