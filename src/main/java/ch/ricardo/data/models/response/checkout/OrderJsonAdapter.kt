/*
 * Converts Order to and from JSON, reading three snake_case keys and skipping any others. fromJson
 * collects each value into a local and records in a bit mask which defaulted fields actually
 * appeared. It then either calls the plain constructor or hands the mask to Kotlin's defaults
 * constructor, which is found once by reflection and then cached. toJson always writes all three
 * keys, default values included.
 */
package ch.ricardo.data.models.response.checkout

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.math.BigDecimal

/**
 * Generated JSON adapter for Order.
 */
class OrderJsonAdapter constructor(
  moshi: Moshi
) : JsonAdapter<Order>() {
  /**
   * Key order fixes the indexes selectName returns: 0 is order_id, 1 is legacy_order_id, 2 is
   * delta_revenue_fee, and -1 is any other key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("order_id",
      "legacy_order_id", "delta_revenue_fee")

  /**
   * One adapter serves both orderId and legacyOrderId.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "orderId")

  private val deltaRevenueFeeAdapter: JsonAdapter<BigDecimal> = moshi.adapter(BigDecimal::class.java,
      emptySet(), "deltaRevenueFee")

  /**
   * Filled on the first read that lacks a defaulted key; volatile so a constructor looked up on
   * one thread is seen by the others.
   */
  @Volatile
  private var orderConstructor: Constructor<Order>? = null

  override fun toString(): String = "GeneratedJsonAdapter(Order)"

  override fun fromJson(reader: JsonReader): Order {
    // All bits start set, and reading a key clears its bit: bit 1 for legacyOrderId, bit 2 for
    // deltaRevenueFee. A bit still set tells the defaults constructor to use that field's default.
    var mask0 = -1
    var orderId: String? = null
    var legacyOrderId: String? = null
    var deltaRevenueFee: BigDecimal? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null for any of the three fields throws here instead of falling back to
        // a default.
        0 -> orderId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("orderId",
            "order_id", reader)
        1 -> {
            legacyOrderId = stringAdapter.fromJson(reader) ?:
                throw Util.unexpectedNull("legacyOrderId", "legacy_order_id", reader)
            mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          deltaRevenueFee = deltaRevenueFeeAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("deltaRevenueFee", "delta_revenue_fee", reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()

    // 0xfffffff9 is -1 with bits 1 and 2 cleared, so both defaulted keys were present. Example:
    // reading only order_id and legacy_order_id gives 0xfffffffd, where bit 2 is still set, so the
    // else branch makes deltaRevenueFee BigDecimal.ZERO.
    return if (mask0 == 0xfffffff9.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      Order(
          orderId = orderId ?: throw Util.missingProperty("orderId", "order_id", reader),
          legacyOrderId = legacyOrderId as String,
          deltaRevenueFee = deltaRevenueFee as BigDecimal
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      val localConstructor: Constructor<Order> = this.orderConstructor ?: Order::class.java.getDeclaredConstructor(String::class.java, String::class.java, BigDecimal::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.orderConstructor = it }
      // orderId has no default, so a missing order_id throws in either branch; the trailing null
      // fills the marker parameter.
      localConstructor.newInstance(
          orderId ?: throw Util.missingProperty("orderId", "order_id", reader),
          legacyOrderId,
          deltaRevenueFee,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: Order?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Defaults are written like any other value, so the output always carries all three keys.
    writer.beginObject()
    writer.name("order_id")
    stringAdapter.toJson(writer, value.orderId)
    writer.name("legacy_order_id")
    stringAdapter.toJson(writer, value.legacyOrderId)
    writer.name("delta_revenue_fee")
    deltaRevenueFeeAdapter.toJson(writer, value.deltaRevenueFee)
    writer.endObject()
  }
}
