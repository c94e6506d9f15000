/*
 * Reads and writes Bid as a JSON object with snake_case keys such as bid_id and is_winning_bid.
 * fromJson collects each known key into a local variable and skips unknown ones. It then builds
 * Bid through the plain constructor, or, when is_winning_bid was absent, through the reflective
 * constructor that lets Kotlin apply that parameter's default. A bit mask records which
 * defaultable parameters were read. Adapters are looked up once per adapter instance and shared
 * between fields of the same type, the reflective constructor is cached after first use, and
 * toJson writes all thirteen keys in a fixed order.
 */
package ch.ricardo.data.models.response.bid

import ch.ricardo.data.models.ShippingOption

import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader

import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor
import java.math.BigDecimal
import java.util.Objects

class BidJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Bid>() {
    override fun toString(): String = "GeneratedJsonAdapter(Bid)"
    /**
     * Indices 0 through 12 here are the when branches in fromJson; reordering the names changes
     * which field each value lands in.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("bid_id", "buyer_id", "seller_id", "offer_id", "price", "date", "maximum_bid", "is_winning_bid", "status", "is_autobid", "nickname", "profile_picture_url", "selected_delivery")
    /**
     * Also reads buyer_id: both IDs are non-null strings.
     */
    private val bidIdAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "bidId")
    /**
     * Shared by every nullable string field: seller_id, offer_id, date, nickname and
     * profile_picture_url.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "sellerId")
    private val priceAdapter: JsonAdapter<BigDecimal> = moshi.adapter(BigDecimal::class.java, emptySet(), "price")
    private val maximumBidAdapter: JsonAdapter<BigDecimal?> = moshi.adapter(BigDecimal::class.java, emptySet(), "maximumBid")
    /**
     * Used for both is_winning_bid and is_autobid; a JSON null for either is rejected in fromJson.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "isWinningBid")
    private val bidStatusAdapter: JsonAdapter<BidStatus> = moshi.adapter(BidStatus::class.java, emptySet(), "status")
    private val shippingOptionAdapter: JsonAdapter<ShippingOption?> = moshi.adapter(ShippingOption::class.java, emptySet(), "shippingOption")
    /**
     * Caches the reflective constructor; being volatile, other threads see it once written, and a
     * race only repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<Bid>? = null

    override fun fromJson(reader: JsonReader): Bid {
        var bidId: String? = null
        var buyerId: String? = null
        var sellerId: String? = null
        var offerId: String? = null
        var price: BigDecimal? = null
        var date: String? = null
        var maximumBid: BigDecimal? = null
        // Stays false only when the key is absent, a case the mask hands to Bid's own default
        // instead.
        var is_winning_bid: Boolean? = false
        var status: BidStatus? = null
        var is_autobid: Boolean? = null
        var nickname: String? = null
        var profile_picture_url: String? = null
        var selected_delivery: ShippingOption? = null
        reader.beginObject()
        // All bits set means every defaultable parameter is still unread; bit 7 (value 128) stands
        // for isWinningBid, its position in the constructor.
        var mask0 = -1
        loop@ while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // A JSON null fails at once with unexpectedNull; an absent key is reported later
                // by missingProperty when the object is built.
                0 -> bidId = bidIdAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bidId", "bid_id", reader)
                1 -> buyerId = bidIdAdapter.fromJson(reader) ?: throw Util.unexpectedNull("buyerId", "buyer_id", reader)
                2 -> sellerId = nullableStringAdapter.fromJson(reader)
                3 -> offerId = nullableStringAdapter.fromJson(reader)
                4 -> price = priceAdapter.fromJson(reader) ?: throw Util.unexpectedNull("price", "price", reader)
                5 -> date = nullableStringAdapter.fromJson(reader)
                6 -> maximumBid = maximumBidAdapter.fromJson(reader)
                7 -> {
                    is_winning_bid = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isWinningBid", "is_winning_bid", reader)
                    // Example: -1 and 128.inv() gives -129, clearing only bit 7 to mark
                    // isWinningBid as supplied.
                    mask0 = mask0 and 128.inv()
                }

                8 -> status = bidStatusAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status", "status", reader)

                9 -> is_autobid = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isAutobid", "is_autobid", reader)

                10 -> nickname = nullableStringAdapter.fromJson(reader)

                11 -> profile_picture_url = nullableStringAdapter.fromJson(reader)

                12 -> selected_delivery = shippingOptionAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        val stackTrace = null
        // Only is_winning_bid has a default; without it the synthetic defaults constructor is used.
        return if (mask0 == -129) {
            @Suppress("UNCHECKED_CAST")
            Bid(
                bidId = bidId ?: throw Util.missingProperty("bidId", "bid_id", reader),
                buyerId = buyerId ?: throw Util.missingProperty("buyerId", "buyer_id", reader),
                sellerId = sellerId,
                offerId = offerId,
                price = price ?: throw Util.missingProperty("price", "price", reader),
                date = date,
                maximumBid = maximumBid,
                isWinningBid = is_winning_bid as Boolean,
                status = status ?: throw Util.missingProperty("status", "status", reader),
                isAutobid = is_autobid ?: throw Util.missingProperty("isAutobid", "is_autobid", reader),
                nickname = nickname,
                profilePictureUrl = profile_picture_url,
                selectedDelivery = selected_delivery
            )
        } else {
            // The parameter list mirrors Bid's constructor types in order, followed by an Int for
            // the mask and the DefaultConstructorMarker slot; a mismatch makes
            // getDeclaredConstructor throw.
            @Suppress("UNCHECKED_CAST")
            (constructorRef ?: Bid::class.java.getDeclaredConstructor(String::class.java, String::class.java, String::class.java, String::class.java, BigDecimal::class.java, String::class.java, BigDecimal::class.java, java.lang.Boolean.TYPE, BidStatus::class.java, java.lang.Boolean.TYPE, String::class.java, String::class.java, ShippingOption::class.java, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                constructorRef = it
            }).newInstance(
                bidId ?: throw Util.missingProperty("bidId", "bid_id", reader),
                buyerId ?: throw Util.missingProperty("buyerId", "buyer_id", reader),
                sellerId, // 2
                offerId, // 3
                price ?: throw Util.missingProperty("price", "price", reader),               // 4
                date, // 5
                maximumBid,
                is_winning_bid,
                status ?: throw Util.missingProperty("status", "status", reader),
                is_autobid ?: throw Util.missingProperty("isAutobid", "is_autobid", reader),
                nickname,
                profile_picture_url,
                selected_delivery,
                mask0,
                stackTrace
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: Bid?) {
        // A null Bid throws NullPointerException rather than writing JSON null.
        val bid = Objects.requireNonNull<Bid>(value, "value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        // Every key is written, in the same order as the options list, with nullable fields passed
        // through their nullable adapters.
        writer.name("bid_id")
        bidIdAdapter.toJson(writer, bid.bidId)
        writer.name("buyer_id")
        bidIdAdapter.toJson(writer, bid.buyerId)
        writer.name("seller_id")
        nullableStringAdapter.toJson(writer, bid.sellerId)
        writer.name("offer_id")
        nullableStringAdapter.toJson(writer, bid.offerId)
        writer.name("price")
        priceAdapter.toJson(writer, bid.price)
        writer.name("date")
        nullableStringAdapter.toJson(writer, bid.date)
        writer.name("maximum_bid")
        maximumBidAdapter.toJson(writer, bid.maximumBid)
        writer.name("is_winning_bid")
        booleanAdapter.toJson(writer, bid.isWinningBid)
        writer.name("status")
        bidStatusAdapter.toJson(writer, bid.status)
        writer.name("is_autobid")
        booleanAdapter.toJson(writer, bid.isAutobid)
        writer.name("nickname")
        nullableStringAdapter.toJson(writer, bid.nickname)
        writer.name("profile_picture_url")
        nullableStringAdapter.toJson(writer, bid.profilePictureUrl)
        writer.name("selected_delivery")
        shippingOptionAdapter.toJson(writer, bid.selectedDelivery)
        writer.endObject()
    }
}
