/*
 * Converts between a JSON object with buyer and seller keys and PushPreferenceModel, delegating
 * each nested object to the adapter Moshi supplies for BuyerPushPreferences or
 * SellerPushPreferences. Both keys must be present and non-null; unknown keys are skipped, and a
 * repeated key keeps its last value.
 */
package ch.ricardo.data.models.response.notifications

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class PushPreferenceModelJsonAdapter(moshi: Moshi) :
    JsonAdapter<PushPreferenceModel>() {
  /**
   * Index 0 maps to buyer and index 1 to seller in the when branches of fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("buyer", "seller")

  private val buyerAdapter: JsonAdapter<BuyerPushPreferences> =
      moshi.adapter(BuyerPushPreferences::class.java, emptySet(), "buyer")

  private val sellerAdapter: JsonAdapter<SellerPushPreferences> =
      moshi.adapter(SellerPushPreferences::class.java, emptySet(), "seller")

  public override fun fromJson(reader: JsonReader): PushPreferenceModel {
    // These stay null until their key is read, which is how a missing key is detected after the
    // loop.
    var buyer: BuyerPushPreferences? = null
    var seller: SellerPushPreferences? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          buyer = buyerAdapter.fromJson(reader) ?: throw Util.unexpectedNull("buyer", "buyer", reader)
        }
        1 -> {
          seller = sellerAdapter.fromJson(reader) ?: throw Util.unexpectedNull("seller", "seller", reader)
        }
      }
    }
    reader.endObject()
    // When both keys are missing, the error names buyer, because it is checked first.
    return PushPreferenceModel(
      buyer = buyer ?: throw Util.missingProperty("buyer", "buyer", reader),
      seller = seller ?: throw Util.missingProperty("seller", "seller", reader)
    )
  }

  /**
   * Always writes both keys; a null model is rejected before anything is written.
   */
  public override fun toJson(writer: JsonWriter, value_: PushPreferenceModel?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("buyer")
    buyerAdapter.toJson(writer, value_.buyer)
    writer.name("seller")
    sellerAdapter.toJson(writer, value_.seller)
    writer.endObject()
  }

  public override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("PushPreferenceModel").append(')') }
}
