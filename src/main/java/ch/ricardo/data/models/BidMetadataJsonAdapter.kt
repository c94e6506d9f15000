/*
 * Converts BidMetadata to and from a JSON object with keys buy_now_price, current_bid_price,
 * bid_price and increment. Writing emits all four in that order through shared int and BigDecimal
 * adapters. Reading scans the keys once, keeps each matched value in a nullable local, and builds
 * the object only after the closing brace. No field has a default, so every key must be present
 * and non-null, and no constructor mask or reflection is involved.
 */
package ch.ricardo.data.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.math.BigDecimal

class BidMetadataJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<BidMetadata>() {

    /**
     * Indices 0 to 3 returned by selectName follow this order and pick the branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "buy_now_price",
        "current_bid_price",
        "bid_price",
        "increment",
    )

    /**
     * Shared by buyNowPrice and increment even though it is looked up under the first field's
     * name.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.javaPrimitiveType!!,
        emptySet(),
        "buyNowPrice",
    )

    /**
     * The Moshi instance must be able to supply a BigDecimal adapter, since Moshi's built-in
     * adapters do not cover it, or this lookup throws when the adapter is created; both price
     * fields share it.
     */
    private val bigDecimalAdapter: JsonAdapter<BigDecimal> = moshi.adapter(
        BigDecimal::class.java,
        emptySet(),
        "currentBidPrice",
    )

    override fun toJson(writer: JsonWriter, value_: BidMetadata?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("buy_now_price")
        intAdapter.toJson(writer, value_.buyNowPrice)
        writer.name("current_bid_price")
        bigDecimalAdapter.toJson(writer, value_.currentBidPrice)
        writer.name("bid_price")
        bigDecimalAdapter.toJson(writer, value_.bidPrice)
        writer.name("increment")
        intAdapter.toJson(writer, value_.increment)
        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): BidMetadata {
        var buyNowPrice: Int? = null
        var currentBidPrice: BigDecimal? = null
        var bidPrice: BigDecimal? = null
        var increment: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A key listed twice keeps its last value; unknown keys and their values are skipped.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    buyNowPrice = intAdapter.fromJson(reader)
                    // Rejects an explicit JSON null for the price; a missing key instead reaches
                    // missingProperty after the loop.
                    if (buyNowPrice == null) {
                        throw Util.unexpectedNull(
                            "buyNowPrice",
                            "buy_now_price",
                            reader,
                        )
                    }
                }

                1 -> {
                    currentBidPrice = bigDecimalAdapter.fromJson(reader)
                    if (currentBidPrice == null) {
                        throw Util.unexpectedNull(
                            "currentBidPrice",
                            "current_bid_price",
                            reader,
                        )
                    }
                }

                2 -> {
                    bidPrice = bigDecimalAdapter.fromJson(reader)
                    if (bidPrice == null) {
                        throw Util.unexpectedNull("bidPrice", "bid_price", reader)
                    }
                }

                3 -> {
                    increment = intAdapter.fromJson(reader)
                    if (increment == null) {
                        throw Util.unexpectedNull("increment", "increment", reader)
                    }
                }
            }
        }
        reader.endObject()
        // Example: {"buy_now_price":100,"current_bid_price":12.5,"bid_price":13.0,"increment":1}
        // fills all four values; leaving out increment throws missingProperty, but only after the
        // whole object has been consumed.
        return BidMetadata(
            buyNowPrice = buyNowPrice ?: throw Util.missingProperty(
                "buyNowPrice",
                "buy_now_price",
                reader,
            ),
            currentBidPrice = currentBidPrice ?: throw Util.missingProperty(
                "currentBidPrice",
                "current_bid_price",
                reader,
            ),
            bidPrice = bidPrice ?: throw Util.missingProperty(
                "bidPrice",
                "bid_price",
                reader,
            ),
            increment = increment ?: throw Util.missingProperty(
                "increment",
                "increment",
                reader,
            ),
        )
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(BidMetadata)"
    }
}
