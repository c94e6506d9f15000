/*
 * Converts EstimateFeeRequest to and from a JSON object with the keys product_type_key and price.
 * Both keys are required: an explicit null fails at its key, and a missing key fails after
 * endObject. Any other key is skipped. toJson writes the product type key first and the price
 * second.
 */
package ch.ricardo.lanberel.steps.fee.data

import ch.ricardo.shared.api.util.adapters.CurrencyFormat
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull
import money.AmountUnit
import money2.Currency as Money

/**
 * The adapter Moshi's code generation writes for EstimateFeeRequest (written in the style of FeeDataModels'): both
 * fields are required, the price in cents.
 */
internal class EstimateFeeRequestJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<EstimateFeeRequest>() {
  private val options: JsonReader.Options = JsonReader.Options.of("product_type_key", "price")

  private val stringAdapter: JsonAdapter<String> =
    moshi.adapter<String>(String::class.java, emptySet(), "productTypeKey")

  /**
   * CurrencyFormat(format = CENTS) is passed as a qualifier annotation, so Moshi must find an
   * adapter registered for Money with that qualifier. If none exists, moshi.adapter throws here,
   * when this adapter is constructed.
   */
  private val moneyAdapter: JsonAdapter<Money> =
    moshi.adapter<Money>(Money::class.java, setOf(CurrencyFormat(format = AmountUnit.CENTS)), "price")

  override fun fromJson(reader: JsonReader): EstimateFeeRequest {
    var productTypeKey: String? = null
    var price: Money? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // unexpectedNull receives the property name and the JSON name, so the error message shows
        // both productTypeKey and product_type_key.
        0 -> productTypeKey = stringAdapter.fromJson(reader) ?: throw unexpectedNull("productTypeKey", "product_type_key", reader)
        // The price is read through the cents-qualified adapter, so its JSON form is whatever that
        // adapter reads and writes.
        1 -> price = moneyAdapter.fromJson(reader) ?: throw unexpectedNull("price", "price", reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Both checks run only after the whole object has been consumed; when both keys are missing,
    // the product type key is reported.
    return EstimateFeeRequest(
      productTypeKey = productTypeKey ?: throw missingProperty("productTypeKey", "product_type_key", reader),
      price = price ?: throw missingProperty("price", "price", reader),
    )
  }

  override fun toJson(writer: JsonWriter, value_: EstimateFeeRequest?) {
    // A null request throws; wrap the adapter with nullSafe() to write nulls.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("product_type_key")
    stringAdapter.toJson(writer, value_.productTypeKey)
    writer.name("price")
    // Writing uses the same cents-qualified adapter as reading, so a request written by this
    // adapter can be read back by it.
    moneyAdapter.toJson(writer, value_.price)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(EstimateFeeRequest)"
}
