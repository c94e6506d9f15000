/*
 * Reads and writes ArticleDetails as a JSON object with the keys id, title, main_picture and
 * total_price. One String adapter serves the three text fields, and an adapter qualified with
 * CurrencyFormat(AmountUnit.CENTS) serves the price; the constructor fetches both from Moshi.
 * fromJson accepts the keys in any order, skips unknown ones and then requires all four, while
 * toJson always writes them in the same order.
 */
package ch.ricardo.data.models.response.torlaZo

import ch.ricardo.shared.api.util.adapters.CurrencyFormat
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull
import money.AmountUnit
import money2.Currency as Money

class ArticleDetailsJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ArticleDetails>() {
  /**
   * The indexes 0 to 3 that selectName returns follow this order, which matches the when branches
   * in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "title",
      "main_picture", "total_price")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "id")

  private val priceAdapter: JsonAdapter<Money> = moshi.adapter(Money::class.java,
      setOf(CurrencyFormat(AmountUnit.CENTS)), "price")

  override fun fromJson(reader: JsonReader): ArticleDetails {
    var id: String? = null
    var title: String? = null
    var imageUrl: String? = null
    var price: Money? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = stringAdapter.fromJson(reader) ?: throw unexpectedNull("id",
            "id", reader)
        1 -> title = stringAdapter.fromJson(reader) ?: throw unexpectedNull("title",
            "title", reader)
        2 -> imageUrl = stringAdapter.fromJson(reader) ?: throw unexpectedNull("imageUrl",
            "main_picture", reader)
        3 -> price = priceAdapter.fromJson(reader) ?: throw unexpectedNull("price", "total_price",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // These checks run only after endObject, so a missing key is caught here: for
    // {"id":"1","title":"t","main_picture":"u"}, price is still null and missingProperty names
    // total_price.
    return ArticleDetails(
        id = id ?: throw missingProperty("id", "id", reader),
        title = title ?: throw missingProperty("title", "title", reader),
        imageUrl = imageUrl ?: throw missingProperty("imageUrl", "main_picture", reader),
        price = price ?: throw missingProperty("price", "total_price", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: ArticleDetails?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.name("main_picture")
    stringAdapter.toJson(writer, value_.imageUrl)
    writer.name("total_price")
    priceAdapter.toJson(writer, value_.price)
    writer.endObject()
  }

  /**
   * A capacity of 36 is the exact length: 21 characters of prefix, 14 of ArticleDetails and 1 for
   * the closing parenthesis.
   */
  override fun toString(): String = buildString(36) {
    append("GeneratedJsonAdapter(").append("ArticleDetails").append(')')
  }
}
