/*
 * Converts PaymentOptionsRequest to and from a JSON object with three keys, matching keys by their
 * index in options and passing each value to an Int, String or Money adapter from the given Moshi.
 * fromJson accepts the keys in any order and skips unknown ones. It fails when any of the three is
 * null or absent. toJson writes them in a fixed order.
 */
package ch.ricardo.checkout.completion.data.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import money2.Currency as Money

class PaymentOptionsRequestJsonAdapter(moshi: Moshi) : JsonAdapter<PaymentOptionsRequest>() {

    /**
     * Indices 0 to 2 must stay aligned with the when branches in fromJson; offer_id, at index 1,
     * fills articleId.
     */
    val options: JsonReader.Options =
        JsonReader.Options.of("quantity", "offer_id", "item_price")

    val intAdapter: JsonAdapter<Int> =
        moshi.adapter<Int>(Int::class.java, emptySet(), "quantity")
    val stringAdapter: JsonAdapter<String> =
        moshi.adapter<String>(String::class.java, emptySet(), "articleId")
    /**
     * Looked up with an empty annotation set, so item_price uses the unannotated Money adapter,
     * unlike DeliveryOption.price, which is read with the CurrencyFormat one.
     */
    val priceAdapter: JsonAdapter<Money> =
        moshi.adapter<Money>(Money::class.java, emptySet(), "itemPrice")

    override fun fromJson(reader: JsonReader): PaymentOptionsRequest {
        reader.beginObject()
        var quantity: Int? = null
        var articleId: String? = null
        var itemPrice: Money? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> quantity =
                    intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("quantity", "quantity", reader)
                1 -> articleId =
                    stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("articleId", "offer_id", reader)
                2 -> itemPrice =
                    priceAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("itemPrice", "item_price", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Missing keys are reported in the order quantity, offer_id, item_price; for input
        // {"offer_id":"x"} the error names quantity.
        return PaymentOptionsRequest(
            quantity = quantity ?: throw Util.missingProperty("quantity", "quantity", reader),
            articleId =
                articleId ?: throw Util.missingProperty("articleId", "offer_id", reader),
            itemPrice =
                itemPrice ?: throw Util.missingProperty("itemPrice", "item_price", reader),
        )
    }

    /**
     * Null is rejected rather than written as JSON null; nullSafe() is needed to allow it.
     */
    override fun toJson(writer: JsonWriter, value: PaymentOptionsRequest?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("quantity")
        intAdapter.toJson(writer, value.quantity)
        writer.name("offer_id")
        stringAdapter.toJson(writer, value.articleId)
        writer.name("item_price")
        priceAdapter.toJson(writer, value.itemPrice)
        writer.endObject()
    }

    override fun toString(): String =
        "GeneratedJsonAdapter(PaymentOptionsRequest)"
}
