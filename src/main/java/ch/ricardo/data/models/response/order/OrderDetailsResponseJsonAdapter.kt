/*
 * Converts OrderDetailsResponse to and from a JSON object with the keys id, seller_id,
 * buyer_has_paid, article, payment_methods and delivery_details. fromJson reads the keys in any
 * order into local variables and rejects an explicit null for every field except payment_methods.
 * After the object ends, it rejects any missing required key. A bit mask records whether
 * buyer_has_paid was present, and that decides between the plain constructor and Kotlin's
 * default-argument constructor, which is found by reflection and cached. toJson writes all six
 * keys in a fixed order.
 */
package ch.ricardo.data.models.response.order

import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader

class OrderDetailsResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<OrderDetailsResponse>() {
  /**
   * The position of each key here is the index selectName returns below, so reordering these
   * strings would shift every branch of the when.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "seller_id",
      "buyer_has_paid", "article", "payment_methods", "delivery_details")

  /**
   * This adapter serves both id and seller_id, since both are plain strings.
   */
  private val orderIdAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "orderId")

  private val paidAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(),
      "paid")

  private val articleAdapter: JsonAdapter<BoughtArticle> = moshi.adapter(BoughtArticle::class.java,
      emptySet(), "article")

  /**
   * Passing a parameterized type keeps the element type that List::class.java alone would lose.
   */
  private val paymentMethodsAdapter: JsonAdapter<List<PaymentMethodDetails>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, PaymentMethodDetails::class.java),
      emptySet(), "paymentMethods")

  private val shippingDetailsAdapter: JsonAdapter<ShippingDetails> = moshi.adapter(ShippingDetails::class.java,
      emptySet(), "shippingDetails")

  /**
   * Holds the reflected default-argument constructor, which stays null until the first payload
   * that lacks buyer_has_paid.
   */
  @Volatile
  private var constructorRef: Constructor<OrderDetailsResponse>? = null

  override fun fromJson(reader: JsonReader): OrderDetailsResponse {
    var orderId: String? = null
    var sellerId: String? = null
    // Starts at the declared default false, so the value handed to the reflective constructor is
    // non-null even when the key is absent.
    var paid: Boolean? = false
    // All bits set means every defaulted parameter still takes its default; bit 2 (0x4) belongs to
    // paid, the third constructor parameter.
    var mask0 = -1
    var article: BoughtArticle? = null
    var paymentMethods: List<PaymentMethodDetails>? = null
    var shippingDetails: ShippingDetails? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName gives the key's index in options, or -1 for any other name.
      when (reader.selectName(options)) {
        0 -> {
            orderId = orderIdAdapter.fromJson(reader)
            if(orderId == null) {
                throw Util.unexpectedNull("orderId", "id", reader)
            }
        }
        1 -> {
            sellerId = orderIdAdapter.fromJson(reader)
            if(sellerId == null) {
                throw Util.unexpectedNull("sellerId", "seller_id", reader)
            }
        }
        2 -> {
            paid = paidAdapter.fromJson(reader)
            if (paid == null) {
              throw Util.unexpectedNull("paid", "buyer_has_paid", reader)
            }
            // Clearing bit 2 records that paid came from the JSON: -1 and the inverse of 4 gives
            // 0xFFFFFFFB.
            mask0 = mask0 and 0x00000004.inv()
        }
        3 -> {
            article = articleAdapter.fromJson(reader)
            if(article == null) {
                throw Util.unexpectedNull("article", "article", reader)
            }
        }
        // There is no null check here, so a null or absent payment_methods leaves the field null.
        4 -> paymentMethods = paymentMethodsAdapter.fromJson(reader)
        5 -> {
            shippingDetails = shippingDetailsAdapter.fromJson(reader)
            if (shippingDetails == null) {
              throw Util.unexpectedNull("shippingDetails", "delivery_details", reader)
            }
        }
        -1 -> {
          // Unknown keys are skipped together with their values, so extra fields never make
          // parsing fail.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Every defaulted parameter was read, so the primary constructor can be used.
    if (mask0 == 0xFFFFFFFB.toInt()) {

        // A key that appeared either set its variable or threw already, so null here means the key
        // was absent.
        if(orderId == null){
            throw Util.missingProperty("orderId", "id", reader)
        }
        if(sellerId == null){
            throw Util.missingProperty("sellerId", "seller_id", reader)
        }
        // The cast holds because paid is either its initial false or a non-null value read above.
        val paidTemp = (paid as Boolean)

        if(article == null){
            throw Util.missingProperty("article", "article", reader)
        }
        if(shippingDetails == null){
            throw Util.missingProperty("shippingDetails", "delivery_details", reader)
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
      // This branch runs when buyer_has_paid was absent; the signature lists the six fields plus
      // the Int mask and Kotlin's default-constructor marker, and the first lookup is stored in
      // constructorRef for later calls.
      val localConstructor: Constructor<OrderDetailsResponse> = this.constructorRef ?:
          OrderDetailsResponse::class.java.getDeclaredConstructor(String::class.java, String::class.java, Boolean::class.javaPrimitiveType,
          BoughtArticle::class.java, List::class.java, ShippingDetails::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      if(orderId == null){
          throw Util.missingProperty("orderId", "id", reader)
      }
      if(sellerId == null){
          throw Util.missingProperty("sellerId", "seller_id", reader)
      }
      if(article == null){
          throw Util.missingProperty("article", "article", reader)
      }
      if(shippingDetails == null){
          throw Util.missingProperty("shippingDetails", "delivery_details", reader)
      }

      // With bit 2 of mask0 still set, the constructor replaces paid with its default false; the
      // trailing null fills the marker parameter.
      return localConstructor.newInstance(orderId, sellerId, paid, article, paymentMethods, shippingDetails, mask0,
          null)
    }
  }

  override fun toJson(writer: JsonWriter, value_: OrderDetailsResponse?) {
    // A null order is rejected rather than written as JSON null; wrapping the adapter with
    // nullSafe() allows null.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    orderIdAdapter.toJson(writer, value_.orderId)
    writer.name("seller_id")
    orderIdAdapter.toJson(writer, value_.sellerId)
    writer.name("buyer_has_paid")
    paidAdapter.toJson(writer, value_.paid)
    writer.name("article")
    articleAdapter.toJson(writer, value_.article)
    writer.name("payment_methods")
    // This key is written for every order, even when the list is null.
    paymentMethodsAdapter.toJson(writer, value_.paymentMethods)
    writer.name("delivery_details")
    shippingDetailsAdapter.toJson(writer, value_.shippingDetails)
    writer.endObject()
  }

  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("OrderDetailsResponse").append(')')
  }
}
