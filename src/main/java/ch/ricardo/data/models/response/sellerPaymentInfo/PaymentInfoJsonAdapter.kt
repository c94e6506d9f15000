/*
 * Converts PaymentInfo to and from a JSON object whose two boolean keys are both required.
 * fromJson reads the object once, matching names by index in options into nullable locals, and
 * builds the object only after the loop. toJson writes both keys in a fixed order through one
 * shared boolean adapter.
 */
package ch.ricardo.data.models.response.sellerPaymentInfo

import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.internal.Util

class PaymentInfoJsonAdapter(moshi: Moshi) : JsonAdapter<PaymentInfo>() {
  /**
   * selectName returns positions in this list, so the 0 and 1 branches in fromJson depend on its
   * order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("never_onboarded", "has_iban")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "neverOnboarded")

  override fun fromJson(reader: JsonReader): PaymentInfo {
    var neverOnboarded: Boolean? = null
    var hasIban: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A repeated key overwrites the earlier value, and an explicit null throws at once. An
      // absent key only throws later, at construction.
      when (reader.selectName(options)) {
        0 -> neverOnboarded = booleanAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("neverOnboarded", "never_onboarded", reader)
        1 -> hasIban = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("hasIban",
            "has_iban", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return PaymentInfo(
        neverOnboarded = neverOnboarded ?: throw Util.missingProperty("neverOnboarded",
            "never_onboarded", reader),
        hasIban = hasIban ?: throw Util.missingProperty("hasIban", "has_iban", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: PaymentInfo?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("never_onboarded")
    booleanAdapter.toJson(writer, value_.neverOnboarded)
    writer.name("has_iban")
    booleanAdapter.toJson(writer, value_.hasIban)
    writer.endObject()
  }

  /**
   * Capacity 33 is the exact length: 21 for the prefix, 11 for the class name and 1 for the
   * closing parenthesis.
   */
  override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("PaymentInfo").append(')') }
}
