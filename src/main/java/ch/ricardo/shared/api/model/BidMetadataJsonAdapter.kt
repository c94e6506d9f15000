/*
 * Converts BidMetadata to and from a JSON object through Moshi, handing each field to an adapter
 * obtained once at construction. fromJson matches keys by their index in the options table, keeps
 * values in nullable locals, and clears a bit in a mask for each defaulted key it reads. If both
 * defaulted keys were read, it calls the primary constructor. Otherwise it calls Kotlin's
 * synthetic defaults constructor, found by reflection and cached, so the class's declared defaults
 * fill the gaps.
 */
package ch.ricardo.shared.api.model

import ch.ricardo.shared.api.util.adapters.CurrencyFormat
import ch.ricardo.shared.data.models.response.bid.Bid
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import money.AmountUnit
import money2.Currency as Money

class BidMetadataJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<BidMetadata>() {
    /**
     * Indices 0 to 5 here must line up with the branches in fromJson; reordering one without the
     * other assigns values to the wrong properties.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "buy_now_price",
            "current_bid_price",
            "bid_price",
            "increment",
            "delta_revenue_fee",
            "previous_bids",
        )

    private val intAdapter: JsonAdapter<Int?> =
        moshi.adapter(
            Int::class.javaObjectType,
            emptySet(),
            "buyPrice",
        )

    /**
     * This one adapter serves all four Money properties; its CENTS qualifier matches their
     * annotation.
     */
    private val moneyAdapter: JsonAdapter<Money> =
        moshi.adapter(
            Money::class.java,
            setOf(CurrencyFormat(format = AmountUnit.CENTS)),
            "currentBidPrice",
        )

    private val listOfBidAdapter: JsonAdapter<List<Bid>> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                Bid::class.java,
            ),
            emptySet(),
            "previousBids",
        )

    /**
     * Set on the first read that lacks a defaulted key; concurrent first reads each look up the
     * same constructor.
     */
    @Volatile
    private var constructorRef: Constructor<BidMetadata>? = null

    override fun fromJson(reader: JsonReader): BidMetadata {
        reader.beginObject()
        var buyNowPrice: Int? = null
        var currentBidPrice: Money? = null
        var bidPrice: Money? = null
        var increment: Money? = null
        var deltaRevenueFee: Money? = null
        var previousBids: List<Bid>? = null

        // Starts with every bit set; bits 4 and 5 match the parameter positions of deltaRevenueFee
        // and previousBids, and a bit left set tells the defaults constructor to use that default.
        var steps = -1

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped together with their value, so extra fields don't
                    // fail parsing.
                    reader.skipName()
                    reader.skipValue()
                }

                // An absent or null buy_now_price both leave buyPrice null; the property has no
                // default, so it needs no mask bit.
                0 -> buyNowPrice = intAdapter.fromJson(reader)

                // An explicit null for a required amount fails here; a missing key is only caught
                // after the loop.
                1 ->
                    currentBidPrice =
                        moneyAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "currentBidPrice",
                            "current_bid_price",
                            reader,
                        )

                2 ->
                    bidPrice =
                        moneyAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "bidPrice",
                            "bid_price",
                            reader,
                        )

                3 ->
                    increment =
                        moneyAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "increment",
                            "increment",
                            reader,
                        )

                4 -> {
                    deltaRevenueFee =
                        moneyAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "deltaRevenueFee",
                            "delta_revenue_fee",
                            reader,
                        )
                    // Clears bit 4: -1 becomes -17 (0xFFFFFFEF).
                    steps = steps and 16.inv()
                }

                5 -> {
                    previousBids =
                        listOfBidAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "previousBids",
                            "previous_bids",
                            reader,
                        )
                    // Clears bit 5; with both keys read, steps is -1 & ~16 & ~32 = -49, i.e.
                    // 0xFFFFFFCF.
                    steps = steps and 32.inv()
                }
            }
        }
        reader.endObject()

        // Example: delta_revenue_fee present but previous_bids absent leaves steps at -17, not
        // -49, so the else branch runs and previousBids gets its emptyList default.
        return if (steps == 0xFFFFFFCF.toInt()) {
            // Bits are cleared only after a non-null read, so the two casts below cannot fail
            // here.
            BidMetadata(
                buyPrice = buyNowPrice,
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
                deltaRevenueFee = deltaRevenueFee as Money,
                previousBids = previousBids as List<Bid>,
            )
        } else {
            // The listed types must be the six properties, then the int mask and the marker type,
            // exactly as in the synthetic constructor, or the lookup throws.
            val localConstructor: Constructor<BidMetadata> =
                constructorRef ?: BidMetadata::class.java.getDeclaredConstructor(
                    Int::class.javaObjectType,
                    Money::class.java,
                    Money::class.java,
                    Money::class.java,
                    Money::class.java,
                    List::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                ).also { constructorRef = it }
            // Absent defaulted values go in as null and are ignored because their bits are still
            // set; the trailing null fills the marker parameter.
            localConstructor.newInstance(
                buyNowPrice,
                currentBidPrice ?: throw Util.missingProperty(
                    "currentBidPrice",
                    "current_bid_price",
                    reader,
                ),
                bidPrice ?: throw Util.missingProperty(
                    "bidPrice",
                    "bid_price",
                    reader,
                ),
                increment ?: throw Util.missingProperty(
                    "increment",
                    "increment",
                    reader,
                ),
                deltaRevenueFee,
                previousBids,
                steps,
                null,
            )
        }
    }

    override fun toJson(
        writer: JsonWriter,
        value: BidMetadata?,
    ) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All six keys are written on every call, defaulted ones included, so no mask is involved
        // in writing.
        writer.beginObject()
        writer.name("buy_now_price")
        intAdapter.toJson(writer, value.buyPrice)
        writer.name("current_bid_price")
        moneyAdapter.toJson(writer, value.currentBidPrice)
        writer.name("bid_price")
        moneyAdapter.toJson(writer, value.bidPrice)
        writer.name("increment")
        moneyAdapter.toJson(writer, value.increment)
        writer.name("delta_revenue_fee")
        moneyAdapter.toJson(writer, value.deltaRevenueFee)
        writer.name("previous_bids")
        listOfBidAdapter.toJson(writer, value.previousBids)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(BidMetadata)"
}
