package ch.ricardo.data.models.response.sellerPaymentInfo

import k70.d0_2
import k70.g0_2
import k70.t_2
import k70.y_2
import m70.b_2

class PaymentInfoJsonAdapter(moshi: g0_2) : t_2<PaymentInfo>() {
  /**
   * The when branches in b match positions in this list, so keep both in the same order.
   */
  private val options: y_2.b_2 = y_2.b_2.a("never_onboarded", "has_iban")

  private val booleanAdapter: t_2<Boolean> = moshi.b(Boolean::class.javaPrimitiveType,
      emptySet(), "neverOnboarded")

  override fun b(reader: y_2): PaymentInfo {
    var neverOnboarded: Boolean? = null
    var hasIban: Boolean? = null
    reader.b()
    while (reader.g()) {
      when (reader.Z(options)) {
        // An explicit JSON null throws here rather than being stored.
        0 -> neverOnboarded = booleanAdapter.b(reader) ?: throw
            b_2.m("neverOnboarded", "never_onboarded", reader)
        1 -> hasIban = booleanAdapter.b(reader) ?: throw b_2.m("hasIban",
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
        neverOnboarded = neverOnboarded ?: throw b_2.g("neverOnboarded",
            "never_onboarded", reader),
        hasIban = hasIban ?: throw b_2.g("hasIban", "has_iban", reader)
    )
  }

  override fun f(writer: d0_2, value_: PaymentInfo?) {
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
