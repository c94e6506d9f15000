/*
 * Reads and writes UpdateOrderDataModel as a JSON object with four nullable string fields, all
 * handled by one shared String adapter. fromJson clears one bit of mask0 for each known key it
 * sees, so a key given as null still counts as present, and it skips unknown keys. After the
 * object closes, the mask chooses between the plain constructor and a cached reflected one that
 * fills defaults for absent keys.
 */
package ch.ricardo.orderdetaildata.data.network.models

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class UpdateOrderDataModelJsonAdapter(moshi: Moshi) :
    JsonAdapter<UpdateOrderDataModel>() {
  private val options: JsonReader.Options =
      JsonReader.Options.of(
          "payment_method", "payment_status", "delivery_status", "shipping_status"
  )

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter<String?>(String::class.java, emptySet(), "paymentMethod")

  @Volatile
  private var constructorRef: Constructor<UpdateOrderDataModel>? = null

  override fun fromJson(reader: JsonReader): UpdateOrderDataModel {
    var paymentMethod: String? = null
    var paymentStatus: String? = null
    var deliveryStatus: String? = null
    var shippingStatus: String? = null
    // Bits 0x1, 0x2, 0x4 and 0x8 stand for payment_method, payment_status, delivery_status and
    // shipping_status, and a bit that is still set means that key was absent.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          paymentMethod = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000001.inv()
        }
        1 -> {
          paymentStatus = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000002.inv()
        }
        2 -> {
          deliveryStatus = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000004.inv()
        }
        3 -> {
          shippingStatus = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000008.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If all four keys were seen, only the low four bits are cleared, giving -1 and ~0xf = -16.
    // With only payment_method present, mask0 is -2, so the reflected path runs.
    if (mask0 == 0x0000000f.inv().toInt()) {
      return UpdateOrderDataModel(
          paymentMethod = paymentMethod,
          paymentStatus = paymentStatus,
          deliveryStatus = deliveryStatus,
          shippingStatus = shippingStatus
      )
    } else {
      // The lookup is cached in a volatile field. Two threads racing on first use may each look it
      // up and store it, and either result works.
      val localConstructor: Constructor<UpdateOrderDataModel> =
          this.constructorRef ?:
              UpdateOrderDataModel::class.java.getDeclaredConstructor(String::class.java,
              String::class.java, String::class.java, String::class.java,
              Int::class.javaPrimitiveType
              , Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // Every default is null and every local starts null, so both paths produce the same field
      // values.
      return localConstructor.newInstance(
          paymentMethod,
          paymentStatus,
          deliveryStatus,
          shippingStatus,
          mask0,
          /*DefaultConstructorMarker*/null
      )
    }
  }

  /**
   * All four names are always written, in a fixed order.
   */
  override fun toJson(writer: JsonWriter, value: UpdateOrderDataModel?) {
    if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    writer.beginObject()
    writer.name("payment_method")
    nullableStringAdapter.toJson(writer, value.paymentMethod)
    writer.name("payment_status")
    nullableStringAdapter.toJson(writer, value.paymentStatus)
    writer.name("delivery_status")
    nullableStringAdapter.toJson(writer, value.deliveryStatus)
    writer.name("shipping_status")
    nullableStringAdapter.toJson(writer, value.shippingStatus)
    writer.endObject()
  }

  /**
   * Capacity 42 is exactly the 21 + 20 + 1 characters appended.
   */
  public override fun toString(): String = StringBuilder(42).apply {
      append("GeneratedJsonAdapter(").append("UpdateOrderDataModel").append(')') }.toString()
}
