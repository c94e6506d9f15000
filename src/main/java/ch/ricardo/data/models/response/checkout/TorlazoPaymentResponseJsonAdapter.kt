/*
 * Reads and writes TorlazoPaymentResponse as an object with a single boolean under the key data.
 * Unknown keys are skipped. A JSON null on data fails at once, and a missing data key fails after
 * the object closes.
 */
package ch.ricardo.data.models.response.checkout

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * The adapter that Moshi's code generation writes for TorlazoPaymentResponse (the build runs no code generation).
 */
class TorlazoPaymentResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<TorlazoPaymentResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("data")

  /**
   * javaPrimitiveType looks up the adapter for the primitive boolean type.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "data")

  override fun fromJson(reader: JsonReader): TorlazoPaymentResponse {
    var data: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> data = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("data", "data", reader)
        -1 -> {
          reader.skipName()
          // Both the unknown name and its value are consumed, so the loop continues at the next
          // key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, {"data":true,"x":1} yields data = true, while {} throws a missing-property
    // error that names data.
    return TorlazoPaymentResponse(data = data ?: throw Util.missingProperty("data", "data", reader))
  }

  override fun toJson(writer: JsonWriter, value_: TorlazoPaymentResponse?) {
    // A null response is rejected; write nullable values through nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("data")
    booleanAdapter.toJson(writer, value_.data)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(TorlazoPaymentResponse)"
}
