/*
 * Converts PaymentMethodDetails to and from a JSON object that holds the single key name. fromJson
 * passes the name value to Moshi's adapter for PaymentOption and skips any other key. It throws if
 * name is null or missing, so every result carries a payment option. toJson writes the same
 * one-key object and refuses a null value.
 */
package ch.ricardo.data.models.response.order

import com.squareup.moshi.internal.Util
import payment.PaymentOption
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader

class PaymentMethodDetailsJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PaymentMethodDetails>() {
  private val options: JsonReader.Options = JsonReader.Options.of("name")

  private val paymentOptionAdapter: JsonAdapter<PaymentOption> = moshi.adapter(PaymentOption::class.java,
      emptySet(), "paymentOption")

  override fun fromJson(reader: JsonReader): PaymentMethodDetails {
    var paymentOption: PaymentOption? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Index 0 is name; -1 covers every other key.
      when (reader.selectName(options)) {
        0 -> {
            paymentOption = paymentOptionAdapter.fromJson(reader)
            if (paymentOption == null) {
              throw Util.unexpectedNull("paymentOption", "name", reader)
            }
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
      // This is reached only when the object had no name key, because a name present with a null
      // value already threw above.
      if(paymentOption == null){
          throw Util.missingProperty("paymentOption", "name", reader)
      }
    return PaymentMethodDetails(
        paymentOption
    )

  }

  override fun toJson(writer: JsonWriter, value_: PaymentMethodDetails?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("name")
    paymentOptionAdapter.toJson(writer, value_.paymentOption)
    writer.endObject()
  }

  /**
   * buildString(42) only presizes the builder; the result is
   * GeneratedJsonAdapter(PaymentMethodDetails).
   */
  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("PaymentMethodDetails").append(')')
  }
}
