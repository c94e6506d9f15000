/*
 * Serialises BidRequest to and from JSON through three delegate adapters, one per field, obtained
 * from Moshi at construction. Reading collects each recognised key into a nullable local and
 * ignores unknown keys. It constructs BidRequest only after endObject, so all three keys must
 * appear with non-null values, or else an exception naming the property and key is thrown. Writing
 * emits offer_id, price and selected_delivery in that order.
 */
package ch.ricardo.data.models.request.bid

import ch.ricardo.shared.api.util.adapters.CurrencyFormat
import ch.ricardo.shared.data.models.request.checkout.DeliveryOption
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import money.AmountUnit
import money2.Currency as Money

class BidRequestJsonAdapter(moshi: Moshi): JsonAdapter<BidRequest>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
        "offer_id",
        "price",
        "selected_delivery"
    )

    private val offerIdAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "offerId")

    /**
     * The Money adapter is requested with the CurrencyFormat(CENTS) qualifier, so Moshi returns
     * the adapter registered for that annotation, and that adapter decides the JSON form of price.
     */
    private val currentBidAdapter: JsonAdapter<Money> = moshi.adapter(Money::class.java,
        setOf(CurrencyFormat(format = AmountUnit.CENTS)),
        "currentBid")

    private val deliveryOptionAdapter: JsonAdapter<DeliveryOption> = moshi.adapter(DeliveryOption::class.java,
        emptySet(), "deliveryOption")

    /**
     * 32 is exact: a 21-character prefix, the 10-character class name and the closing parenthesis.
     */
    override fun toString(): String = buildString(32) {
        append("GeneratedJsonAdapter(").append("BidRequest").append(')')
    }

    override fun fromJson(reader: JsonReader): BidRequest {
        var offerId: String? = null
        var currentBid: Money? = null
        var deliveryOption: DeliveryOption? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> offerId = this.offerIdAdapter.fromJson(reader) ?: throw unexpectedNull("offerId", "offer_id",
                    reader)
                1 -> currentBid = this.currentBidAdapter.fromJson(reader) ?: throw unexpectedNull("currentBid", "price",
                    reader)
                2 -> deliveryOption = this.deliveryOptionAdapter.fromJson(reader) ?: throw unexpectedNull("deliveryOption",
                    "selected_delivery", reader)
                -1 -> {
                    // selectName does not consume a name it cannot match, so skipping the name and
                    // then the value moves past the whole unknown entry.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The missing-key checks run here, after the object is closed, so an absent key is
        // reported only once the whole object has been read.
        return BidRequest(
                offerId = offerId ?: throw missingProperty("offerId", "offer_id", reader),
                currentBid = currentBid ?: throw missingProperty("currentBid", "price", reader),
                deliveryOption = deliveryOption ?: throw missingProperty("deliveryOption", "selected_delivery",
                    reader)
                         )
    }

    override fun toJson(writer: JsonWriter, `value`: BidRequest?) {
        if (`value` == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("offer_id")
        this.offerIdAdapter.toJson(writer, `value`.offerId)
        writer.name("price")
        this.currentBidAdapter.toJson(writer, `value`.currentBid)
        writer.name("selected_delivery")
        this.deliveryOptionAdapter.toJson(writer, `value`.deliveryOption)
        writer.endObject()
    }
}
