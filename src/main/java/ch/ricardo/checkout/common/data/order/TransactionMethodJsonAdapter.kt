/*
 * Reads and writes a TransactionMethod as a JSON object with the single key type. It delegates the
 * value to Moshi's PaymentSecurityLevel adapter, ignores any other keys, and rejects both a JSON
 * null and an absent key.
 */
package ch.ricardo.checkout.common.data.order

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import app.checkout.order.PaymentSecurityLevel

class TransactionMethodJsonAdapter(moshi: Moshi) : JsonAdapter<TransactionMethod>() {

  private val options: JsonReader.Options = JsonReader.Options.of("type")

  private val paymentSecurityLevelClassJsonAdapter:
      JsonAdapter<PaymentSecurityLevel> =
      moshi.adapter<PaymentSecurityLevel>(PaymentSecurityLevel::class.java, emptySet(), "type")

  override fun fromJson(reader: JsonReader): TransactionMethod {
    var type: PaymentSecurityLevel? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null for type fails here, before missingProperty is ever reached.
        0 -> type = paymentSecurityLevelClassJsonAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("type", "type", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // There are no defaults, so the constructor is called directly and a missing key throws.
    return TransactionMethod(
        type = type ?: throw Util.missingProperty("type", "type", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: TransactionMethod?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("type")
    paymentSecurityLevelClassJsonAdapter.toJson(writer, value_.type)
    writer.endObject()
  }

  /**
   * 39 is the exact length of "GeneratedJsonAdapter(TransactionMethod)": 21 + 17 + 1 characters.
   */
  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("TransactionMethod").append(')') }
}
