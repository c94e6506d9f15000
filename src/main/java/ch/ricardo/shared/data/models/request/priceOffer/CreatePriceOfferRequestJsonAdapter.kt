/*
 * Reads and writes CreatePriceOfferRequest as a JSON object with three required keys. fromJson
 * loops over the keys and sends each by its index in the name table to one of three adapters: a
 * String adapter, a cents-qualified Money adapter, or the DeliveryOption adapter that Moshi
 * supplies. The whole nested delivery object is therefore parsed before the loop moves on. toJson
 * emits the same three keys in a fixed order.
 */
package ch.ricardo.shared.data.models.request.priceOffer

import ch.ricardo.shared.api.util.adapters.CurrencyFormat
import ch.ricardo.shared.data.models.request.checkout.DeliveryOption
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import money2.Currency as Money
import money.AmountUnit

class CreatePriceOfferRequestJsonAdapter(
  moshi: Moshi
) : JsonAdapter<CreatePriceOfferRequest>() {
  /**
   * Order matters, because indices 0, 1 and 2 in fromJson stand for article_id, price_in_cents and
   * delivery.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("article_id", "price_in_cents",
      "delivery")

  private val articleIdAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "articleId")

  private val priceAdapter: JsonAdapter<Money> = moshi.adapter<Money>(Money::class.java,
      kotlin.collections.setOf(CurrencyFormat(format = AmountUnit.CENTS)), "price")

  private val deliveryOptionAdapter: JsonAdapter<DeliveryOption> =
      moshi.adapter<DeliveryOption>(DeliveryOption::class.java, emptySet(), "deliveryOption")

  override fun fromJson(reader: JsonReader): CreatePriceOfferRequest {
    var articleId: String? = null
    var price: Money? = null
    var deliveryOption: DeliveryOption? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> articleId = articleIdAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("articleId", "article_id", reader)

        // A null price fails here at once, unlike the optional cost inside DeliveryOption.
        1 -> price = priceAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("price", "price_in_cents", reader)

        2 -> deliveryOption = deliveryOptionAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("deliveryOption", "delivery", reader)

        -1 -> {
          // For example, an input key named extra yields -1 and is dropped together with its
          // value, however deeply that value is nested.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A key that never appeared leaves its local variable null, and that is reported here as a
    // missing property rather than as an unexpected null.
    return CreatePriceOfferRequest(
        articleId = articleId ?: throw Util.missingProperty("articleId", "article_id", reader),
        price = price ?: throw Util.missingProperty("price", "price_in_cents", reader),
        deliveryOption = deliveryOption ?: throw
            Util.missingProperty("deliveryOption", "delivery", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: CreatePriceOfferRequest?) {
    // Only a non-null request can be written, so callers that need null output must wrap this
    // adapter with nullSafe().
    if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    writer.beginObject()
    writer.name("article_id")
    articleIdAdapter.toJson(writer, value.articleId)
    writer.name("price_in_cents")
    priceAdapter.toJson(writer, value.price)
    writer.name("delivery")
    deliveryOptionAdapter.toJson(writer, value.deliveryOption)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(CreatePriceOfferRequest)"
}
