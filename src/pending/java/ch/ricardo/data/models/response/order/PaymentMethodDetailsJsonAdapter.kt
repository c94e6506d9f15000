package ch.ricardo.data.models.response.order

import cy.b_2
import payment.PaymentOption
import xy.g0_2
import zx.c0_2
import zx.f0_2
import zx.t_2
import zx.x_2

/**
 * Maps PaymentMethodDetails to and from an object whose only known key is name.
 */
class PaymentMethodDetailsJsonAdapter(
  moshi: f0_2
) : t_2<PaymentMethodDetails>() {
  private val options: x_2.b_2 = x_2.b_2.a("name")

  private val paymentOptionAdapter: t_2<PaymentOption> = moshi.c(PaymentOption::class.java,
      g0_2.b, "paymentOption")

  /**
   * name is required: an explicit null fails inside the loop, a missing key fails after it.
   */
  override fun b(reader: x_2): PaymentMethodDetails {
    var paymentOption: PaymentOption? = null
    reader.c()
    while (reader.g()) {
      when (reader.R(options)) {
        0 -> {
            paymentOption = paymentOptionAdapter.b(reader)
            if (paymentOption == null) {
              throw b_2.m("paymentOption", "name", reader)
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
          throw b_2.g("paymentOption", "name", reader)
      }
    return PaymentMethodDetails(
        paymentOption
    )

  }

  /**
   * Null values throw instead of being written.
   */
  override fun f(writer: c0_2, value_: PaymentMethodDetails?) {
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
