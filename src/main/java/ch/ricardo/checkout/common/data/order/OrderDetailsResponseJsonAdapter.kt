/*
 * Converts OrderDetailsResponse to and from its JSON object, using one Moshi adapter per field
 * type, all built once in the constructor. fromJson matches each key against options by position,
 * fills local variables, and records in mask0 which of the three defaulted properties were
 * present. If all three were present it calls the constructor directly. Otherwise it calls the
 * constructor that takes the mask, so the missing properties get their declared defaults. toJson
 * writes every property back under the same keys.
 */
package ch.ricardo.checkout.common.data.order

import ch.ricardo.data.models.response.order.BoughtArticle
import ch.ricardo.data.models.response.order.ShippingDetails
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class OrderDetailsResponseJsonAdapter(moshi: Moshi) : JsonAdapter<OrderDetailsResponse>() {

  /**
   * The order here fixes the index selectName returns, so it must match the branch numbers in
   * fromJson: 0 is id through 6 is secured_transaction_fee.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "seller_id",
      "buyer_has_paid", "article", "delivery_details", "compute_payments",
      "secured_transaction_fee")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(),
      "orderId")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "paid")

  private val boughtArticleAdapter: JsonAdapter<BoughtArticle> =
      moshi.adapter<BoughtArticle>(BoughtArticle::class.java, emptySet(), "article")

  private val shippingDetailsAdapter: JsonAdapter<ShippingDetails> =
      moshi.adapter<ShippingDetails>(ShippingDetails::class.java, emptySet(), "shippingDetails")

  private val listOfComputePaymentMethodAdapter:
      JsonAdapter<List<ComputePaymentMethod>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      ComputePaymentMethod::class.java), emptySet(), "computePaymentMethods")

  private val securedTransactionFeeResponseAdapter:
      JsonAdapter<SecuredTransactionFeeResponse> =
      moshi.adapter<SecuredTransactionFeeResponse>(SecuredTransactionFeeResponse::class.java, emptySet(),
      "securedTransactionFeeModel")

  /**
   * The looked-up defaults constructor is reused across calls, so the reflective lookup normally
   * happens only once per adapter.
   */
  @Volatile
  private var cachedConstructor: Constructor<OrderDetailsResponse>? = null

  override fun fromJson(reader: JsonReader): OrderDetailsResponse {
    var orderId: String? = null
    var sellerId: String? = null
    // Starts as false because a primitive boolean slot cannot take null when passed reflectively;
    // the value is ignored when bit 4 stays set.
    var paid: Boolean? = false
    var orderedArticle: BoughtArticle? = null
    var shippingDetails: ShippingDetails? = null
    var computePaymentMethods: List<ComputePaymentMethod>? = null
    var securedTransactionFeeModel: SecuredTransactionFeeResponse? = null
    // All bits start set; clearing a bit marks that property as present in the JSON, and a bit
    // still set tells the defaults constructor to use the declared default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // unexpectedNull covers a key present with a JSON null, while missingProperty below covers
        // a key that never appeared.
        0 -> orderId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("orderId", "id",
            reader)
        1 -> sellerId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sellerId",
            "seller_id", reader)
        2 -> {
          paid = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("paid",
              "buyer_has_paid", reader)
          mask0 = mask0 and 4.inv()
        }
        3 -> orderedArticle = boughtArticleAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("article", "article", reader)
        4 -> shippingDetails = shippingDetailsAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("shippingDetails", "delivery_details", reader)
        5 -> {
          computePaymentMethods = listOfComputePaymentMethodAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("computePaymentMethods", "compute_payments", reader)
          mask0 = mask0 and 32.inv()
        }
        6 -> {
          // No null check here, so an explicit JSON null is stored and still clears bit 64,
          // overriding the default with null.
          securedTransactionFeeModel = securedTransactionFeeResponseAdapter.fromJson(reader)
          mask0 = mask0 and 64.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 100 is 4 + 32 + 64, the three bits cleared above. With all three keys present, mask0 equals
    // 100.inv(). If only buyer_has_paid and compute_payments appear, mask0 is 36.inv(), so the
    // reflective path runs with bit 64 set.
    if (mask0 == 100.inv()) {
      // All parameters with defaults are set, invoke the constructor directly
      return OrderDetailsResponse(
          orderId = orderId ?: throw Util.missingProperty("orderId", "id", reader),
          sellerId = sellerId ?: throw Util.missingProperty("sellerId", "seller_id", reader),
          paid = paid as Boolean,
          article = orderedArticle ?: throw Util.missingProperty("article", "article", reader),
          shippingDetails = shippingDetails ?: throw Util.missingProperty("shippingDetails",
              "delivery_details", reader),
          computePaymentMethods = computePaymentMethods as List<ComputePaymentMethod>,
          securedTransactionFeeModel = securedTransactionFeeModel)
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("DEPRECATION")
      val localConstructor: Constructor<OrderDetailsResponse> =
          this.cachedConstructor ?: OrderDetailsResponse::class.java.getDeclaredConstructor(
          String::class.java, String::class.java, Boolean::class.javaPrimitiveType,
          BoughtArticle::class.java, ShippingDetails::class.java,
          List::class.java, SecuredTransactionFeeResponse::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.cachedConstructor = it }
      // The trailing mask0 tells the constructor which arguments to replace with defaults.
      // Required properties still throw here if absent, whichever path is taken.
      return localConstructor.newInstance(
          orderId ?: throw Util.missingProperty("orderId", "id", reader),
          sellerId ?: throw Util.missingProperty("sellerId", "seller_id", reader),
          paid,
          orderedArticle ?: throw Util.missingProperty("article", "article", reader),
          shippingDetails ?: throw Util.missingProperty("shippingDetails", "delivery_details",
              reader),
          computePaymentMethods,
          securedTransactionFeeModel,
          mask0,
          /* DefaultConstructorMarker */ null)
    }
  }

  /**
   * Always writes all seven keys in a fixed order, including secured_transaction_fee when its
   * value is null.
   */
  override fun toJson(writer: JsonWriter, value_: OrderDetailsResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.orderId)
    writer.name("seller_id")
    stringAdapter.toJson(writer, value_.sellerId)
    writer.name("buyer_has_paid")
    booleanAdapter.toJson(writer, value_.paid)
    writer.name("article")
    boughtArticleAdapter.toJson(writer, value_.article)
    writer.name("delivery_details")
    shippingDetailsAdapter.toJson(writer, value_.shippingDetails)
    writer.name("compute_payments")
    listOfComputePaymentMethodAdapter.toJson(writer, value_.computePaymentMethods)
    writer.name("secured_transaction_fee")
    securedTransactionFeeResponseAdapter.toJson(writer, value_.securedTransactionFeeModel)
    writer.endObject()
  }

  /**
   * 42 is the exact length of "GeneratedJsonAdapter(OrderDetailsResponse)": 21 + 20 + 1
   * characters.
   */
  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("OrderDetailsResponse").append(')') }
}
