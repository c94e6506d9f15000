/*
 * Converts PricesSave to and from a JSON object with the keys "auction_cents" and "buy_now_cents".
 * One Money adapter, looked up with a CurrencyFormat qualifier in CENTS units, handles both
 * values. fromJson matches each name against a prebuilt options table and skips unknown members. A
 * price whose key is absent is left null. toJson writes both keys whenever it is given a non-null
 * value.
 */
package ch.ricardo.lanberel.save.data

import ch.ricardo.shared.api.util.adapters.CurrencyFormat

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import money2.Currency as Money

import money.AmountUnit

internal class PricesSaveJsonAdapter(moshi: Moshi) : JsonAdapter<PricesSave>() {

    /**
     * The order here fixes the indexes that selectName returns, so index 0 is the auction price
     * and index 1 is buy-now.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("auction_cents", "buy_now_cents")

    /**
     * Both prices share this adapter. The string "auctionPrice" is only the field name Moshi uses
     * in its error messages.
     */
    private val moneyAdapter: JsonAdapter<Money> =
        moshi.adapter(Money::class.javaObjectType, setOf(CurrencyFormat(format = AmountUnit.CENTS)), "auctionPrice")

    override fun toString(): String = "GeneratedJsonAdapter(${"PricesSave"})"

    override fun fromJson(reader: JsonReader): PricesSave {
        reader.beginObject()
        var auctionPrice: Money? = null
        var buyNowPrice: Money? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> auctionPrice = moneyAdapter.fromJson(reader)

                1 -> buyNowPrice = moneyAdapter.fromJson(reader)

                -1 -> {
                    // Both the unknown name and its value must be consumed, or the next hasNext
                    // and selectName calls would be out of step.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Unlike the other adapters, this one has no missing-property check, so an empty object
        // gives two null prices.
        return PricesSave(auctionPrice, buyNowPrice)
    }

    override fun toJson(writer: JsonWriter, value_: PricesSave?) {
        if (value_ == null) {
            // Top-level nulls must be handled by a nullSafe wrapper.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()

        writer.name("auction_cents")
        moneyAdapter.toJson(writer, value_.auctionPrice)

        writer.name("buy_now_cents")
        moneyAdapter.toJson(writer, value_.buyNowPrice)
        writer.endObject()
    }
}
