/*
 * Converts BoostBenefit to and from JSON with Moshi. fromJson streams the object's keys and
 * matches each one against the options table. It reads matched values through the shared String or
 * Boolean adapter into nullable locals, then builds the data class once the object is closed.
 * toJson writes both keys in a fixed order, and both fields are required and non-null in either
 * direction.
 */
package ch.ricardo.lanberel.steps.boost.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class BoostBenefitJsonAdapter(moshi: Moshi) : JsonAdapter<BoostBenefit>() {
  /**
   * selectName returns a key's index in this list, so the order here must match the 0 and 1
   * branches in fromJson.
   */
  private val options: Options = Options.of("description", "enabled")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "description")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.java,
      emptySet(), "enabled")

  /**
   * An explicit JSON null for a field throws unexpectedNull at once. A key that never appears
   * throws missingProperty after endObject, and a repeated key simply overwrites the earlier
   * value.
   */
  override fun fromJson(reader: JsonReader): BoostBenefit {
    var description: String? = null
    var enabled: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // For {"description":"x","enabled":true,"extra":[1]}, selectName yields 0, then 1, then -1.
      // The unknown key is skipped together with its whole array value.
      when (reader.selectName(options)) {
        0 -> description = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("description",
            "description", reader)
        1 -> enabled = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("enabled",
            "enabled", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return BoostBenefit(
        description = description ?: throw Util.missingProperty("description", "description",
            reader),
        enabled = enabled ?: throw Util.missingProperty("enabled", "enabled", reader)
    )
  }

  /**
   * Rejects a null value with NullPointerException, so callers that must write null have to use
   * nullSafe() on this adapter.
   */
  override fun toJson(writer: JsonWriter, value: BoostBenefit?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("description")
    stringAdapter.toJson(writer, value.description)
    writer.name("enabled")
    booleanAdapter.toJson(writer, value.enabled)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(BoostBenefit)"
}
