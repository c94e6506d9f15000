package ch.ricardo.data.models.response.order

import cy.b_2
import java.lang.reflect.Constructor
import xy.g0_2
import zx.c0_2
import zx.f0_2
import zx.j0_2
import zx.t_2
import zx.x_2

/**
 * Reads and writes OrderDetailsResponse; every key except payment_methods must be present and
 * non-null when read.
 */
class OrderDetailsResponseJsonAdapter(
  moshi: f0_2
) : t_2<OrderDetailsResponse>() {
  private val options: x_2.b_2 = x_2.b_2.a("id", "seller_id",
      "buyer_has_paid", "article", "payment_methods", "delivery_details")

  private val orderIdAdapter: t_2<String> = moshi.c(String::class.java, g0_2.b,
      "orderId")

  private val paidAdapter: t_2<Boolean> = moshi.c(Boolean::class.javaPrimitiveType, g0_2.b,
      "paid")

  private val articleAdapter: t_2<BoughtArticle> = moshi.c(BoughtArticle::class.java,
      g0_2.b, "article")

  private val paymentMethodsAdapter: t_2<List<PaymentMethodDetails>?> =
      moshi.c(j0_2.d(List::class.java, PaymentMethodDetails::class.java),
      g0_2.b, "paymentMethods")

  private val shippingDetailsAdapter: t_2<ShippingDetails> = moshi.c(ShippingDetails::class.java,
      g0_2.b, "shippingDetails")

  /**
   * Caches the default-argument constructor; two threads racing here only repeat the same
   * reflective lookup.
   */
  @Volatile
  private var constructorRef: Constructor<OrderDetailsResponse>? = null

  override fun b(reader: x_2): OrderDetailsResponse {
    var orderId: String? = null
    var sellerId: String? = null
    var paid: Boolean? = false
    // Bit i set means constructor parameter i takes its default; only bit 2 (paid) is ever
    // cleared.
    var mask0 = -1
    var article: BoughtArticle? = null
    var paymentMethods: List<PaymentMethodDetails>? = null
    var shippingDetails: ShippingDetails? = null
    reader.c()
    while (reader.g()) {
      // Case indexes follow the order of names in options; keep both lists in step.
      when (reader.R(options)) {
        0 -> {
            orderId = orderIdAdapter.b(reader)
            if(orderId == null) {
                // Thrown when id is present but null; a missing id is caught after the loop.
                throw b_2.m("orderId", "id", reader)
            }
        }
        1 -> {
            // seller_id is also a String, so it reuses orderIdAdapter.
            sellerId = orderIdAdapter.b(reader)
            if(sellerId == null) {
                throw b_2.m("sellerId", "seller_id", reader)
            }
        }
        2 -> {
            paid = paidAdapter.b(reader)
            if (paid == null) {
              throw b_2.m("paid", "buyer_has_paid", reader)
            }
            // Clearing bit 2 turns -1 into 0xFFFFFFFB (-5), so paid comes from the JSON.
            mask0 = mask0 and 0x00000004.inv()
        }
        3 -> {
            article = articleAdapter.b(reader)
            if(article == null) {
                throw b_2.m("article", "article", reader)
            }
        }
        4 -> paymentMethods = paymentMethodsAdapter.b(reader)
        5 -> {
            shippingDetails = shippingDetailsAdapter.b(reader)
            if (shippingDetails == null) {
              throw b_2.m("shippingDetails", "delivery_details", reader)
            }
        }
        -1 -> {
          reader.T()
          reader.V()
        }
      }
    }
    reader.e()
    // Every defaulted parameter was read, so the primary constructor can be used.
    if (mask0 == 0xFFFFFFFB.toInt()) {

        if(orderId == null){
            throw b_2.g("orderId", "id", reader)
        }
        if(sellerId == null){
            throw b_2.g("sellerId", "seller_id", reader)
        }
        // Case 2 rejects null, so paid is non-null here.
        val paidTemp = (paid as Boolean)

        if(article == null){
            throw b_2.g("article", "article", reader)
        }
        if(shippingDetails == null){
            throw b_2.g("shippingDetails", "delivery_details", reader)
        }
        return OrderDetailsResponse(
            orderId,
            sellerId,
            paidTemp,
            article,
            paymentMethods,
            shippingDetails
        )
    } else {
      // The trailing Int receives mask0 and the last parameter null, so Kotlin fills paid with its
      // default false.
      val localConstructor: Constructor<OrderDetailsResponse> = this.constructorRef ?:
          OrderDetailsResponse::class.java.getDeclaredConstructor(String::class.java, String::class.java, Boolean::class.javaPrimitiveType,
          BoughtArticle::class.java, List::class.java, ShippingDetails::class.java, Int::class.javaPrimitiveType,
          b_2.c).also { this.constructorRef = it }
      if(orderId == null){
          throw b_2.g("orderId", "id", reader)
      }
      if(sellerId == null){
          throw b_2.g("sellerId", "seller_id", reader)
      }
      if(article == null){
          throw b_2.g("article", "article", reader)
      }
      if(shippingDetails == null){
          throw b_2.g("shippingDetails", "delivery_details", reader)
      }

      return localConstructor.newInstance(orderId, sellerId, paid, article, paymentMethods, shippingDetails, mask0,
          null)
    }
  }

  /**
   * Every field is passed on each write, including paid and a null paymentMethods.
   */
  override fun f(writer: c0_2, value_: OrderDetailsResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.c()
    writer.h("id")
    orderIdAdapter.f(writer, value_.orderId)
    writer.h("seller_id")
    orderIdAdapter.f(writer, value_.sellerId)
    writer.h("buyer_has_paid")
    paidAdapter.f(writer, value_.paid)
    writer.h("article")
    articleAdapter.f(writer, value_.article)
    writer.h("payment_methods")
    paymentMethodsAdapter.f(writer, value_.paymentMethods)
    writer.h("delivery_details")
    shippingDetailsAdapter.f(writer, value_.shippingDetails)
    writer.f()
  }

  /**
   * 42 is exact: 21 + 20 + 1 characters.
   */
  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("OrderDetailsResponse").append(')')
  }
}
