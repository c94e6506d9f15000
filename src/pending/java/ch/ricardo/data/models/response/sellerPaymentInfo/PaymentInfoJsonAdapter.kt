package ch.ricardo.data.models.response.sellerPaymentInfo

import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.internal.Util

class PaymentInfoJsonAdapter(moshi: Moshi) : JsonAdapter<PaymentInfo>() {
  /**
   * The when branches in b match positions in this list, so keep both in the same order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("never_onboarded", "has_iban")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.b(Boolean::class.javaPrimitiveType,
      emptySet(), "neverOnboarded")

  override fun b(reader: JsonReader): PaymentInfo {
    var neverOnboarded: Boolean? = null
    var hasIban: Boolean? = null
    reader.b()
    while (reader.g()) {
      when (reader.Z(options)) {
        // An explicit JSON null throws here rather than being stored.
        0 -> neverOnboarded = booleanAdapter.b(reader) ?: throw
            Util.unexpectedNull("neverOnboarded", "never_onboarded", reader)
        1 -> hasIban = booleanAdapter.b(reader) ?: throw Util.unexpectedNull("hasIban",
            "has_iban", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.c0()
          reader.e0()
        }
      }
    }
    reader.d()
    // A key absent from the object throws here, because neither field can default.
    return PaymentInfo(
        neverOnboarded = neverOnboarded ?: throw Util.missingProperty("neverOnboarded",
            "never_onboarded", reader),
        hasIban = hasIban ?: throw Util.missingProperty("hasIban", "has_iban", reader)
    )
  }

  override fun f(writer: JsonWriter, value_: PaymentInfo?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.b()
    writer.i("never_onboarded")
    booleanAdapter.f(writer, value_.neverOnboarded)
    writer.i("has_iban")
    booleanAdapter.f(writer, value_.hasIban)
    writer.f()
  }

  /**
   * 33 is the exact length of "GeneratedJsonAdapter(PaymentInfo)".
   */
  override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("PaymentInfo").append(')') }
}
