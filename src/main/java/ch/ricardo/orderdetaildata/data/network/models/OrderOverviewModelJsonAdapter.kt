/*
 * Converts `OrderOverviewModel` to and from JSON with Moshi. `fromJson` reads known keys into
 * locals, rejects a null or missing seller or buyer, and uses a bit mask to track which of the
 * four optional keys appeared. If all four appeared, it calls the constructor directly. Otherwise
 * it uses a reflected defaults constructor, cached in `constructorRef`, so absent fields take
 * their declared null defaults. `toJson` writes all six keys in a fixed order.
 */
package ch.ricardo.orderdetaildata.data.network.models

import ch.ricardo.shared.data.models.request.address.ShippingAddress
import ch.ricardo.shared.data.models.response.payment.SecuredTransactionFeeResponse
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util
import java.lang.reflect.Constructor

public class OrderOverviewModelJsonAdapter(moshi: Moshi) : JsonAdapter<OrderOverviewModel>() {
  /**
   * The index in this list is what `selectName` returns, and it must match the `when` branches in
   * `fromJson`.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("seller_details", "buyer_details",
      "delivery_address", "pickup_address", "seller_message", "secured_transaction_fee")

  /**
   * This adapter is used for both seller and buyer details.
   */
  private val sellerDetailsAdapter: JsonAdapter<OrderPersonDetails> = moshi.adapter(OrderPersonDetails::class.java, emptySet(), "sellerDetails")

  /**
   * This adapter is shared by `delivery_address` and `pickup_address`.
   */
  private val shippingAddressAdapter: JsonAdapter<ShippingAddress?> = moshi.adapter(ShippingAddress::class.java, emptySet(), "shippingAddress")

  private val sellerMessageAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "sellerMessage")

  private val securedTransactionFeeAdapter: JsonAdapter<SecuredTransactionFeeResponse?> = moshi.adapter(SecuredTransactionFeeResponse::class.java, emptySet(), "securedTransactionFee")

  /**
   * The defaults constructor is found by reflection on first need and then reused. The field is
   * volatile so other threads see it; a race only repeats the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<OrderOverviewModel>? = null

  override fun toString(): String = "GeneratedJsonAdapter(OrderOverviewModel)"

  override fun fromJson(reader: JsonReader): OrderOverviewModel {
    var sellerDetails: OrderPersonDetails? = null
    var buyerDetails: OrderPersonDetails? = null
    var shippingAddress: ShippingAddress? = null
    var pickupAddress: ShippingAddress? = null
    var sellerMessage: String? = null
    var securedTransactionFee: SecuredTransactionFeeResponse? = null
    // Bits 2 to 5 belong to the optional fields and are cleared when their key is read. Bits 0 and
    // 1 belong to the required seller and buyer and always stay set. Any set bit from 2 to 5 means
    // that field should take its default.
    var mask: Int = 0xffffffff.toInt()
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          sellerDetails = sellerDetailsAdapter.fromJson(reader)
          // A key that is present but null fails here. An absent key is caught after the loop with
          // `missingProperty`.
          if (sellerDetails == null) {
            throw Util.unexpectedNull("sellerDetails", "seller_details", reader)
          }
        }
        1 -> {
          buyerDetails = sellerDetailsAdapter.fromJson(reader)
          if (buyerDetails == null) {
            throw Util.unexpectedNull("buyerDetails", "buyer_details", reader)
          }
        }
        2 -> {
          shippingAddress = shippingAddressAdapter.fromJson(reader)
          // An explicit JSON null also clears the bit, so the property becomes null directly
          // rather than through its default.
          mask = mask and 0xfffffffb.toInt()
        }
        3 -> {
          pickupAddress = shippingAddressAdapter.fromJson(reader)
          mask = mask and 0xfffffff7.toInt()
        }
        4 -> {
          sellerMessage = sellerMessageAdapter.fromJson(reader)
          mask = mask and 0xffffffef.toInt()
        }
        5 -> {
          securedTransactionFee = securedTransactionFeeAdapter.fromJson(reader)
          mask = mask and 0xffffffdf.toInt()
        }
        else -> {}
      }
    }
    reader.endObject()
    // 0xffffffff with bits 2 to 5 cleared is 0xffffffc3, so this branch runs only when all four
    // optional keys were read.
    if (mask == 0xffffffc3.toInt()) {
      if (sellerDetails == null) {
        throw Util.missingProperty("sellerDetails", "seller_details", reader)
      }
      if (buyerDetails == null) {
        throw Util.missingProperty("buyerDetails", "buyer_details", reader)
      }
      return OrderOverviewModel(
          sellerDetails = sellerDetails,
          buyerDetails = buyerDetails,
          shippingAddress = shippingAddress,
          pickupAddress = pickupAddress,
          sellerMessage = sellerMessage,
          securedTransactionFee = securedTransactionFee
      )
    } else {
      @Suppress("UNCHECKED_CAST")
      var localConstructor = this.constructorRef
      // Example: JSON with seller, buyer and only `delivery_address` leaves mask 0xfffffffb. Bits
      // 3 to 5 are still set, so `pickupAddress`, `sellerMessage` and `securedTransactionFee` get
      // their null defaults.
      if (localConstructor == null) {
        localConstructor = OrderOverviewModel::class.java.getDeclaredConstructor(OrderPersonDetails::class.java, OrderPersonDetails::class.java, ShippingAddress::class.java, ShippingAddress::class.java, String::class.java, SecuredTransactionFeeResponse::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      }
      // The required fields are checked after the constructor lookup, so a missing seller or buyer
      // still throws `missingProperty` on this path.
      if (sellerDetails == null) {
        throw Util.missingProperty("sellerDetails", "seller_details", reader)
      }
      if (buyerDetails == null) {
        throw Util.missingProperty("buyerDetails", "buyer_details", reader)
      }
      return localConstructor.newInstance(
          /* sellerDetails = */ sellerDetails,
          /* buyerDetails = */ buyerDetails,
          /* shippingAddress = */ shippingAddress,
          /* pickupAddress = */ pickupAddress,
          /* sellerMessage = */ sellerMessage,
          /* securedTransactionFee = */ securedTransactionFee,
          /* mask = */ mask,
          /* markerParam = */ null
      )
    }
  }

  /**
   * A null model throws unless the adapter is wrapped with `nullSafe()`. The keys are written in
   * the same order as `options`.
   */
  override fun toJson(writer: JsonWriter, value_: OrderOverviewModel?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("seller_details")
    sellerDetailsAdapter.toJson(writer, value_.sellerDetails)
    writer.name("buyer_details")
    sellerDetailsAdapter.toJson(writer, value_.buyerDetails)
    writer.name("delivery_address")
    shippingAddressAdapter.toJson(writer, value_.shippingAddress)
    writer.name("pickup_address")
    shippingAddressAdapter.toJson(writer, value_.pickupAddress)
    writer.name("seller_message")
    sellerMessageAdapter.toJson(writer, value_.sellerMessage)
    writer.name("secured_transaction_fee")
    securedTransactionFeeAdapter.toJson(writer, value_.securedTransactionFee)
    writer.endObject()
  }
}
