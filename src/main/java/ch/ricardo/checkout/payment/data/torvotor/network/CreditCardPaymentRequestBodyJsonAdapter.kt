/*
 * Reads and writes CreditCardPaymentRequestBody as a JSON object with two string keys and one
 * nested object. The whole credit_card_info value goes to the adapter Moshi resolves for
 * CreditCardData, so a missing or null field inside it fails in that call, before this object is
 * finished.
 */
package ch.ricardo.checkout.payment.data.torvotor.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CreditCardPaymentRequestBodyJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<CreditCardPaymentRequestBody>() {
  private val options: JsonReader.Options = JsonReader.Options.of("buyer_id", "return_url",
          "credit_card_info")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(),
          "userId")

  /**
   * Fetched once when this adapter is built and reused for every nested read and write.
   */
  private val creditCardInfoAdapter: JsonAdapter<CreditCardData> =
          moshi.adapter<CreditCardData>(CreditCardData::class.java, emptySet(), "creditCardInfo")

  override fun fromJson(reader: JsonReader): CreditCardPaymentRequestBody {
    var userId: String? = null
    var returnUrl: String? = null
    var creditCardInfo: CreditCardData? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> userId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userId",
                "buyer_id", reader)
        1 -> returnUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("returnUrl",
                "return_url", reader)
        // If the nested adapter yields null for a JSON null, the elvis turns that into an
        // unexpected-null error naming creditCardInfo.
        2 -> creditCardInfo = creditCardInfoAdapter.fromJson(reader) ?: throw
        Util.unexpectedNull("creditCardInfo", "credit_card_info", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The checks run in declaration order, so when several keys are absent the error names the
    // first: userId, then returnUrl, then creditCardInfo.
    return CreditCardPaymentRequestBody(
        userId = userId ?: throw Util.missingProperty("userId", "buyer_id", reader),
        returnUrl = returnUrl ?: throw Util.missingProperty("returnUrl", "return_url", reader),
        creditCardInfo = creditCardInfo ?: throw Util.missingProperty("creditCardInfo",
                "credit_card_info", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: CreditCardPaymentRequestBody?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("buyer_id")
    stringAdapter.toJson(writer, value.userId)
    writer.name("return_url")
    stringAdapter.toJson(writer, value.returnUrl)
    writer.name("credit_card_info")
    creditCardInfoAdapter.toJson(writer, value.creditCardInfo)
    writer.endObject()
  }

  /**
   * 50 = 21 for the prefix, 28 for CreditCardPaymentRequestBody and 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(50) {
    append("GeneratedJsonAdapter(").append("CreditCardPaymentRequestBody").append(')')
  }
}
