/*
 * Converts ShippingDetails to and from a JSON object with the keys method_id, price, method_name,
 * description and shipping_address, and hands each value to a Moshi adapter picked by its type.
 * The constructor fetches these helper adapters from Moshi once. fromJson accepts the keys in any
 * order and collects them into nullable locals, then builds the object only after the closing
 * brace is read. toJson writes all five keys in a fixed order. Every field is required and
 * non-null on reading, and keys not in the list are skipped.
 */
package ch.ricardo.data.models.response.order

import ch.ricardo.shared.api.util.adapters.CurrencyFormat
import ch.ricardo.shared.data.models.request.address.ShippingAddress
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull
import money.AmountUnit
import money2.Currency as Money

class ShippingDetailsJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ShippingDetails>() {
  /**
   * selectName returns a key's position in this list, and the when branches in fromJson rely on
   * that exact order; reordering the list without renumbering the branches would put values into
   * the wrong fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("method_id", "price",
      "method_name", "description", "shipping_address")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
      emptySet(), "type")

  /**
   * This adapter is requested with a CurrencyFormat(AmountUnit.CENTS) qualifier, so Moshi must
   * have an adapter registered for Money with that annotation, or this constructor throws.
   */
  private val priceAdapter: JsonAdapter<Money> = moshi.adapter(Money::class.java,
      setOf(CurrencyFormat(AmountUnit.CENTS)), "price")

  /**
   * method_name and description share this adapter; the last argument only labels lookup errors.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "localizedName")

  private val addressAdapter: JsonAdapter<ShippingAddress> = moshi.adapter(ShippingAddress::class.java,
      emptySet(), "address")

  override fun fromJson(reader: JsonReader): ShippingDetails {
    var type: Int? = null
    var price: Money? = null
    var localizedName: String? = null
    var description: String? = null
    var address: ShippingAddress? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // An explicit JSON null for a known key throws unexpectedNull at once, and a repeated key
      // overwrites the earlier value.
      when (reader.selectName(options)) {
        0 -> type = intAdapter.fromJson(reader) ?: throw unexpectedNull("type",
            "method_id", reader)
        1 -> price = priceAdapter.fromJson(reader) ?: throw unexpectedNull("price",
            "price", reader)
        2 -> localizedName = stringAdapter.fromJson(reader) ?: throw unexpectedNull("localizedName",
            "method_name", reader)
        3 -> description = stringAdapter.fromJson(reader) ?: throw unexpectedNull("description",
            "description", reader)
        4 -> address = addressAdapter.fromJson(reader) ?: throw unexpectedNull("address",
            "shipping_address", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ShippingDetails(
        type = type ?: throw missingProperty("type", "method_id", reader),
        price = price ?: throw missingProperty("price", "price", reader),
        localizedName = localizedName ?: throw missingProperty("localizedName", "method_name",
        reader),
        description = description ?: throw missingProperty("description", "description", reader),
        address = address ?: throw missingProperty("address", "shipping_address", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: ShippingDetails?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("method_id")
    intAdapter.toJson(writer, value_.type)
    writer.name("price")
    priceAdapter.toJson(writer, value_.price)
    writer.name("method_name")
    stringAdapter.toJson(writer, value_.localizedName)
    writer.name("description")
    stringAdapter.toJson(writer, value_.description)
    writer.name("shipping_address")
    addressAdapter.toJson(writer, value_.address)
    writer.endObject()
  }

  override fun toString(): String = buildString(37) {
    append("GeneratedJsonAdapter(").append("ShippingDetails").append(')')
  }
}
