/*
 * Maps PaymentDetailsRequestBody to and from a two-key JSON object. Reading collects both strings
 * in any order, skips other keys, and builds the object once the closing brace is consumed;
 * writing emits payin_id and then redirect_result.
 */
package ch.ricardo.checkout.payment.data.torvotor.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PaymentDetailsRequestBodyJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<PaymentDetailsRequestBody>() {
  /**
   * selectName yields 0 for payin_id, 1 for redirect_result and -1 for anything else, matching the
   * when branches below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("payin_id",
      "redirect_result")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(),
      "payinId")

  override fun fromJson(reader: JsonReader): PaymentDetailsRequestBody {
    var payinId: String? = null
    var redirectResult: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> payinId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("payinId",
            "payin_id", reader)
        1 -> redirectResult = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("redirectResult",
            "redirect_result", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // An object with only payin_id fails here on redirectResult; both keys are required, though
    // neither value is checked for emptiness.
    return PaymentDetailsRequestBody(
        payinId = payinId ?: throw Util.missingProperty("payinId", "payin_id", reader),
        redirectResult = redirectResult ?: throw Util.missingProperty("redirectResult",
            "redirect_result", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: PaymentDetailsRequestBody?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("payin_id")
    stringAdapter.toJson(writer, value.payinId)
    writer.name("redirect_result")
    stringAdapter.toJson(writer, value.redirectResult)
    writer.endObject()
  }

  /**
   * 47 = 21 for the prefix, 25 for PaymentDetailsRequestBody and 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(47) {
    append("GeneratedJsonAdapter(").append("PaymentDetailsRequestBody").append(')')
  }
}
