/*
 * Converts between a JSON object with general, buyer and seller keys and EmailPreferenceModel,
 * handing each nested object to the Moshi adapter for its type. All three keys are required and
 * none may be null: fromJson collects them in one pass and builds the model only after the object
 * ends, while toJson always writes all three.
 */
package ch.ricardo.data.models.response.notifications

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class EmailPreferenceModelJsonAdapter(moshi: Moshi) : JsonAdapter<EmailPreferenceModel>() {
  private val options: JsonReader.Options = JsonReader.Options.of("general", "buyer", "seller")

  private val generalAdapter: JsonAdapter<GeneralEmailPreferences> =
      moshi.adapter(GeneralEmailPreferences::class.java, emptySet(), "general")

  private val buyerAdapter: JsonAdapter<BuyerEmailPreferences> =
      moshi.adapter(BuyerEmailPreferences::class.java, emptySet(), "buyer")

  private val sellerAdapter: JsonAdapter<SellerEmailPreferences> =
      moshi.adapter(SellerEmailPreferences::class.java, emptySet(), "seller")

  public override fun fromJson(reader: JsonReader): EmailPreferenceModel {
    // Null here means the key has not been seen yet; a JSON null value never lands here, because
    // each branch throws on it.
    var general: GeneralEmailPreferences? = null
    var buyer: BuyerEmailPreferences? = null
    var seller: SellerEmailPreferences? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          // Unknown keys are skipped with their values; a repeated known key keeps its last value.
          reader.skipValue()
        }
        0 -> {
          general = generalAdapter.fromJson(reader) ?: throw Util.unexpectedNull("general", "general", reader)
        }
        1 -> {
          buyer = buyerAdapter.fromJson(reader) ?: throw Util.unexpectedNull("buyer", "buyer", reader)
        }
        2 -> {
          seller = sellerAdapter.fromJson(reader) ?: throw Util.unexpectedNull("seller", "seller", reader)
        }
      }
    }
    reader.endObject()
    // Missing keys are checked in the order general, buyer, seller, so only the first absent one
    // is reported.
    return EmailPreferenceModel(
      general = general ?: throw Util.missingProperty("general", "general", reader),
      buyer = buyer ?: throw Util.missingProperty("buyer", "buyer", reader),
      seller = seller ?: throw Util.missingProperty("seller", "seller", reader)
    )
  }

  /**
   * Nested objects are written by the same adapters used for reading, so key names match in both
   * directions.
   */
  public override fun toJson(writer: JsonWriter, value_: EmailPreferenceModel?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("general")
    generalAdapter.toJson(writer, value_.general)
    writer.name("buyer")
    buyerAdapter.toJson(writer, value_.buyer)
    writer.name("seller")
    sellerAdapter.toJson(writer, value_.seller)
    writer.endObject()
  }

  public override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("EmailPreferenceModel").append(')') }
}
