package ch.ricardo.data.models.response.order

import com.squareup.moshi.internal.Util
import payment.PaymentOption
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader

/**
 * Maps PaymentMethodDetails to and from an object whose only known key is name.
 */
class PaymentMethodDetailsJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PaymentMethodDetails>() {
  private val options: JsonReader.Options = JsonReader.Options.of("name")

  private val paymentOptionAdapter: JsonAdapter<PaymentOption> = moshi.c(PaymentOption::class.java,
      emptySet(), "paymentOption")

  /**
   * name is required: an explicit null fails inside the loop, a missing key fails after it.
   */
  override fun b(reader: JsonReader): PaymentMethodDetails {
    var paymentOption: PaymentOption? = null
    reader.c()
    while (reader.g()) {
      when (reader.R(options)) {
        0 -> {
            paymentOption = paymentOptionAdapter.b(reader)
            if (paymentOption == null) {
              throw Util.unexpectedNull("paymentOption", "name", reader)
            }
        }
        -1 -> {
          reader.T()
          reader.V()
        }
      }
    }
    reader.e()
      if(paymentOption == null){
          throw Util.missingProperty("paymentOption", "name", reader)
      }
    return PaymentMethodDetails(
        paymentOption
    )

  }

  /**
   * Null values throw instead of being written.
   */
  override fun f(writer: JsonWriter, value_: PaymentMethodDetails?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.c()
    writer.h("name")
    paymentOptionAdapter.f(writer, value_.paymentOption)
    writer.f()
  }

  /**
   * 42 fits "GeneratedJsonAdapter(PaymentMethodDetails)": 21 + 20 + 1 characters.
   */
  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("PaymentMethodDetails").append(')')
  }
}
