/*
 * Converts Bid to and from JSON with Moshi, passing each property to a sub-adapter that is fetched
 * once when the adapter is built. Reading walks the object's keys and matches each one by its
 * position in a fixed name table. It stores values in locals and records in a bitmask which
 * defaulted properties were seen. Then it builds Bid either through the primary constructor or,
 * when a defaulted key was absent, through Kotlin's synthetic default-arguments constructor, found
 * by reflection and cached. Writing emits all fifteen keys in a fixed order.
 */
package ch.ricardo.shared.data.models.response.bid

import ch.ricardo.shared.api.util.adapters.CurrencyFormat
import ch.ricardo.shared.data.models.LegacyShippingOption
import bidding.AuctionBidStatus
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import money.AmountUnit
import money2.Currency as Money

/**
 * All sub-adapter lookups run in the constructor, so a Moshi with no adapter for qualified Money,
 * AuctionBidStatus or LegacyShippingOption makes creating this adapter fail.
 */
class BidJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<Bid>() {

    /**
     * The index selectName returns is a name's position in this list, and the branches in fromJson
     * depend on that order; inserting a name shifts every later branch.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("bid_id", "buyer_id", "seller_id", "offer_id", "price", "date", "maximum_bid", "is_winning_bid", "status", "is_autobid", "nickname", "profile_picture_url", "selected_delivery", "previous_bids", "delta_revenue_fee")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "bidId")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "sellerId")

    /**
     * Also used for deltaRevenueFee, in both directions, because that property carries the same
     * qualifier.
     */
    private val priceAdapter: JsonAdapter<Money> = moshi.adapter(Money::class.java, setOf(CurrencyFormat(format = AmountUnit.FRANCS)), "price")

    /**
     * Same type and qualifier as priceAdapter but typed nullable, so fromJson accepts a JSON null
     * from it without throwing.
     */
    private val maximumBidAdapter: JsonAdapter<Money?> = moshi.adapter(Money::class.java, setOf(CurrencyFormat(format = AmountUnit.FRANCS)), "maximumBid")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "isWinningBid")

    private val statusAdapter: JsonAdapter<AuctionBidStatus> = moshi.adapter(AuctionBidStatus::class.java, emptySet(), "status")

    private val shippingOptionAdapter: JsonAdapter<LegacyShippingOption?> = moshi.adapter(LegacyShippingOption::class.java, emptySet(), "shippingOption")

    /**
     * The element adapter of List<Bid> is again a Bid adapter, so nested previous bids decode
     * recursively to whatever depth the JSON has.
     */
    private val previousBidsAdapter: JsonAdapter<List<Bid>?> = moshi.adapter(Types.newParameterizedType(List::class.java, Bid::class.java), emptySet(), "previousBids")

    /**
     * Filled on first need; concurrent first calls may each do the lookup, and the last write is
     * kept.
     */
    @Volatile
    private var _constructorRef: Constructor<Bid>? = null
    /**
     * The capacity 25 equals the length of the appended text.
     */
    override fun toString(): String = buildString(25) { append("GeneratedJsonAdapter(Bid)") }
    
    /**
     * A required property throws at once if its value is JSON null, and after the loop if its key
     * never appeared; a repeated key overwrites the earlier value.
     */
    override fun fromJson(reader: JsonReader): Bid? {
        var bidId: String? = null
        var buyerId: String? = null
        var sellerId: String? = null
        var offerId: String? = null
        var price: Money? = null
        var date: String? = null
        var maximumBid: Money? = null
        var isWinningBid: Boolean = false
        var status: AuctionBidStatus? = null
        var isAutobid: Boolean? = null
        var nickname: String? = null
        var profilePictureUrl: String? = null
        var shippingOption: LegacyShippingOption? = null
        var previousBids: List<Bid>? = null
        var deltaRevenueFee: Money? = null
        // All bits start set. A set bit at a parameter's index tells the synthetic constructor to
        // use that parameter's default. Only bits 7 (isWinningBid), 13 (previousBids) and 14
        // (deltaRevenueFee) are ever cleared.
        var mask: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                                        // selectName leaves an unmatched name unread, so it is
                                        // skipped here before its value; unknown keys are ignored.
                                        reader.skipName()
                                        reader.skipValue()
                }
                0 -> {
                    bidId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bidId", "bid_id", reader)
                }
                1 -> {
                    buyerId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("buyerId", "buyer_id", reader)
                }
                2 -> {
                    sellerId = nullableStringAdapter.fromJson(reader)
                }
                3 -> {
                    offerId = nullableStringAdapter.fromJson(reader)
                }
                4 -> {
                    price = priceAdapter.fromJson(reader) ?: throw Util.unexpectedNull("price", "price", reader)
                }
                5 -> {
                    date = nullableStringAdapter.fromJson(reader)
                }
                6 -> {
                    maximumBid = maximumBidAdapter.fromJson(reader)
                }
                7 -> {
                    isWinningBid = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isWinningBid", "is_winning_bid", reader)
                    // Clears bit 7, isWinningBid's position among the constructor parameters, to
                    // mark it as supplied.
                    mask = mask and 0x80.inv()
                }
                8 -> {
                    status = statusAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status", "status", reader)
                }
                9 -> {
                    isAutobid = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isAutobid", "is_autobid", reader)
                }
                10 -> {
                    nickname = nullableStringAdapter.fromJson(reader)
                }
                11 -> {
                    profilePictureUrl = nullableStringAdapter.fromJson(reader)
                }
                12 -> {
                    shippingOption = shippingOptionAdapter.fromJson(reader)
                }
                13 -> {
                    previousBids = previousBidsAdapter.fromJson(reader)
                    // Cleared even when the value is JSON null, so an explicit null is kept as
                    // given rather than replaced by the default.
                    mask = mask and 0x2000.inv()
                }
                14 -> {
                    deltaRevenueFee = priceAdapter.fromJson(reader) ?: throw Util.unexpectedNull("deltaRevenueFee", "delta_revenue_fee", reader)
                    // Clears bit 14 for deltaRevenueFee; a JSON null here throws instead, so the
                    // value is never null once the bit is cleared.
                    mask = mask and 0x4000.inv()
                }
            }
        }
        reader.endObject()
        // All properties with default values were present in the JSON
        if (mask == 0xffff9f7f.toInt()) {
                        // -1 with 0x80, 0x2000 and 0x4000 cleared is 0xFFFF9F7F, so this path runs
                        // only when all three defaulted keys were read, which makes the cast of
                        // deltaRevenueFee succeed.
                        return Bid(
                bidId = bidId ?: throw Util.missingProperty("bidId", "bid_id", reader),
                buyerId = buyerId ?: throw Util.missingProperty("buyerId", "buyer_id", reader),
                sellerId = sellerId,
                offerId = offerId,
                price = price ?: throw Util.missingProperty("price", "price", reader),
                date = date,
                maximumBid = maximumBid,
                isWinningBid = isWinningBid,
                status = status ?: throw Util.missingProperty("status", "status", reader),
                isAutobid = isAutobid ?: throw Util.missingProperty("isAutobid", "is_autobid", reader),
                nickname = nickname,
                profilePictureUrl = profilePictureUrl,
                shippingOption = shippingOption,
                previousBids = previousBids,
                deltaRevenueFee = deltaRevenueFee as Money,
            )
        }
        // Example: JSON without delta_revenue_fee gives mask 0xFFFFDF7F. Bit 14 stays set, null is
        // passed for that argument, and the constructor substitutes Money.ZERO.
        var constructorRef: Constructor<Bid>? = this._constructorRef
                if (constructorRef == null) {
            // The parameter types follow Bid's fifteen properties in declaration order, with the
            // Booleans as primitives, then the Int mask and the marker type Kotlin adds to its
            // synthetic constructor; any change to Bid's parameters must be repeated here.
            constructorRef = Bid::class.java.getDeclaredConstructor(String::class.java, String::class.java, String::class.java, String::class.java, Money::class.java, String::class.java, Money::class.java, Boolean::class.javaPrimitiveType, AuctionBidStatus::class.java, Boolean::class.javaPrimitiveType, String::class.java, String::class.java, LegacyShippingOption::class.java, List::class.java, Money::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
            this._constructorRef = constructorRef
        }
        // Arguments for parameters whose mask bit is still set are ignored in favour of defaults;
        // the trailing null fills the marker slot.
        val result = constructorRef.newInstance(
            bidId ?: throw Util.missingProperty("bidId", "bid_id", reader),
            buyerId ?: throw Util.missingProperty("buyerId", "buyer_id", reader),
            sellerId,
            offerId,
            price ?: throw Util.missingProperty("price", "price", reader),
            date,
            maximumBid,
            isWinningBid,
            status ?: throw Util.missingProperty("status", "status", reader),
            isAutobid ?: throw Util.missingProperty("isAutobid", "is_autobid", reader),
            nickname,
            profilePictureUrl,
            shippingOption,
            previousBids,
            deltaRevenueFee,
            mask,
            null,
        )
        return result
    }
    
    /**
     * Writes every key, even those whose value is null; whether nulls reach the output follows the
     * writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value_: Bid?) {
        // A Bid cannot be null here; callers that need to write null wrap this adapter with
        // nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("bid_id")
        stringAdapter.toJson(writer, value_.bidId)
        writer.name("buyer_id")
        stringAdapter.toJson(writer, value_.buyerId)
        writer.name("seller_id")
        nullableStringAdapter.toJson(writer, value_.sellerId)
        writer.name("offer_id")
        nullableStringAdapter.toJson(writer, value_.offerId)
        writer.name("price")
        priceAdapter.toJson(writer, value_.price)
        writer.name("date")
        nullableStringAdapter.toJson(writer, value_.date)
        writer.name("maximum_bid")
        maximumBidAdapter.toJson(writer, value_.maximumBid)
        writer.name("is_winning_bid")
        booleanAdapter.toJson(writer, value_.isWinningBid)
        writer.name("status")
        statusAdapter.toJson(writer, value_.status)
        writer.name("is_autobid")
        booleanAdapter.toJson(writer, value_.isAutobid)
        writer.name("nickname")
        nullableStringAdapter.toJson(writer, value_.nickname)
        writer.name("profile_picture_url")
        nullableStringAdapter.toJson(writer, value_.profilePictureUrl)
        writer.name("selected_delivery")
        shippingOptionAdapter.toJson(writer, value_.shippingOption)
        writer.name("previous_bids")
        previousBidsAdapter.toJson(writer, value_.previousBids)
        writer.name("delta_revenue_fee")
        // Uses the same francs-qualified adapter as price, matching how the value was read.
        priceAdapter.toJson(writer, value_.deltaRevenueFee)
        writer.endObject()
    }
}
