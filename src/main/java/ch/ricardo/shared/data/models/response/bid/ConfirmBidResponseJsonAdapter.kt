/*
 * Converts ConfirmBidResponse to and from JSON with Moshi. The constructor looks up one delegate
 * adapter per value type once, and both directions reuse these adapters. fromJson walks the
 * object's keys and maps each key to an index through options. It decodes each value with the
 * matching delegate and rejects explicit nulls for non-null fields, while a bitmask records which
 * of the three defaulted parameters were present. If all three were present, the primary
 * constructor is called directly; otherwise Kotlin's synthetic defaults constructor is found by
 * reflection, cached and called with the mask. toJson writes every property back under its JSON
 * name.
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
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import money.AmountUnit
import money2.Currency as Money
import java.lang.reflect.Constructor

class ConfirmBidResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ConfirmBidResponse>() {

    /**
     * The position of each name here is the index that selectName returns and that the when in
     * fromJson switches on, so reordering this list without updating those branches would store
     * values in the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "bid_id", "buyer_id", "seller_id", "offer_id",
        "price", "date", "maximum_bid", "is_winning_bid",
        "status", "is_autobid", "nickname",
        "profile_picture_url", "selected_delivery",
        "previous_bids", "delta_revenue_fee"
    )

    /**
     * The last argument names the property that Moshi reports in errors for this lookup; the
     * adapter is built once per instance and shared by bidId and buyerId.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(), "bidId"
    )

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(), "sellerId"
    )

    /**
     * currencyAdapter serves both price and deltaRevenueFee, and the CurrencyFormat CENTS
     * qualifier must match the one on those properties so that Moshi picks the same qualified
     * Money adapter.
     */
    private val currencyAdapter: JsonAdapter<Money> = moshi.adapter(
        Money::class.java,
        setOf(
            CurrencyFormat(
                format = AmountUnit.CENTS
            )
        ),
        "price"
    )

    private val nullableCurrencyAdapter: JsonAdapter<Money?> = moshi.adapter(
        Money::class.java,
        setOf(
            CurrencyFormat(
                format = AmountUnit.CENTS
            )
        ),
        "maximumBid"
    )

    /**
     * The primitive boolean adapter is shared by both flags, and fromJson adds the null checks
     * itself.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.javaPrimitiveType,
        emptySet(), "isWinningBid"
    )

    private val statusAdapter: JsonAdapter<AuctionBidStatus> = moshi.adapter(
        AuctionBidStatus::class.java,
        emptySet(), "status"
    )

    private val shippingOptionAdapter: JsonAdapter<LegacyShippingOption> = moshi.adapter(
        LegacyShippingOption::class.java,
        emptySet(), "shippingOption"
    )

    /**
     * Types.newParameterizedType builds the List<Bid> type so that Moshi resolves a list adapter
     * that decodes each element as Bid.
     */
    private val previousBidsAdapter: JsonAdapter<List<Bid>> = moshi.adapter(
        Types.newParameterizedType(
            List::class.java, Bid::class.java
        ),
        emptySet(), "previousBids"
    )

    /**
     * Used only on the defaults path; the field is volatile so that a constructor stored by one
     * thread is visible to others, and a race between threads only repeats the lookup.
     */
    @Volatile
    private var cachedConstructor: Constructor<ConfirmBidResponse>? = null

    override fun fromJson(reader: JsonReader): ConfirmBidResponse? {
        // Bit n stands for constructor parameter n and starts set, meaning use the default;
        // reading is_winning_bid, previous_bids or delta_revenue_fee clears bit 7, 13 or 14.
        var i = -1
        reader.beginObject()
        var bidId: String? = null
        var buyerId: String? = null
        var sellerId: String? = null
        var offerId: String? = null
        var price: Money? = null
        var date: String? = null
        var maximumBid: Money? = null
        // Starts as false rather than null so that the reflective call can pass it to the
        // primitive boolean parameter even when the key is absent; the still-set mask bit then
        // makes the constructor use its own default.
        var isWinningBid: Boolean? = false
        var status: AuctionBidStatus? = null
        var isAutobid: Boolean? = null
        var nickname: String? = null
        var profilePictureUrl:

                String? = null
        var shippingOption: LegacyShippingOption? = null
        var previousBids: List<Bid>? = null
        var deltaRevenueFee: Money? = null
        while (reader.hasNext()) {
            // A duplicated key is decoded again and its later value overwrites the earlier one.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped, name then value, so that extra server fields do
                    // not fail the parse.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit null for a non-null field throws here at once, while an absent
                    // key is only reported by missingProperty when the object is built.
                    bidId = stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "bidId", "bid_id", reader
                    )
                }
                1 -> {
                    buyerId = stringAdapter.fromJson(
                        reader
                    ) ?: throw unexpectedNull(
                        "buyerId", "buyer_id", reader
                    )
                }
                // Nullable fields without defaults accept null and are never checked afterwards,
                // so absent and null give the same result.
                2 -> sellerId = nullableStringAdapter.fromJson(reader)
                3 -> offerId = nullableStringAdapter.fromJson(reader)
                4 -> price = currencyAdapter.fromJson(reader) ?: throw unexpectedNull(
                    "price", "price", reader
                )
                5 -> date = nullableStringAdapter.fromJson(reader)
                6 -> maximumBid = nullableCurrencyAdapter.fromJson(reader)
                7 -> {
                    isWinningBid = booleanAdapter.fromJson(
                        reader
                    ) ?: throw unexpectedNull(
                        "isWinningBid", "is_winning_bid", reader
                    )
                    // Clears bit 7 (0x80) to mark isWinningBid as supplied.
                    i = i and 0x80.inv()
                }
                8 -> status = statusAdapter.fromJson(reader) ?: throw unexpectedNull(
                    "status", "status", reader
                )
                // isAutobid has no default, so unlike is_winning_bid its absence makes
                // construction throw.
                9 -> isAutobid = booleanAdapter.fromJson(reader) ?: throw unexpectedNull(
                    "isAutobid", "is_autobid", reader
                )
                10 -> nickname = nullableStringAdapter.fromJson(reader)
                11 -> profilePictureUrl = nullableStringAdapter.fromJson(reader)
                12 -> shippingOption = shippingOptionAdapter.fromJson(reader)
                13 -> {
                    previousBids = previousBidsAdapter.fromJson(reader)
                    // The bit is cleared even when the value is null, so an explicit null counts
                    // as supplied; the result is null either way, which is the default too.
                    i = i and 0x2000.inv()
                }
                14 -> {
                    // Explicit null throws here, whereas an absent key leaves bit 0x4000 set and
                    // yields Money.ZERO.
                    deltaRevenueFee = currencyAdapter.fromJson(
                        reader
                    ) ?: throw unexpectedNull(
                        "deltaRevenueFee", "delta_revenue_fee", reader
                    )
                    i = i and 0x4000.inv()
                }
            }
        }
        reader.endObject()
        // Every parameter that has a default value was read, so the primary constructor can be used.
        return if (i == -0x6081) {
            // Clearing 0x80, 0x2000 and 0x4000 from -1 gives ~0x6080, which is -0x6081; if for
            // example only delta_revenue_fee is missing, i is -0x2081 and control goes to the
            // reflective branch.
            ConfirmBidResponse(
                bidId ?: throw missingProperty(
                    "bidId", "bid_id", reader
                ),
                buyerId ?: throw missingProperty(
                    "buyerId", "buyer_id", reader
                ),
                sellerId,
                offerId,
                price ?: throw missingProperty(
                    "price", "price", reader
                ),
                date,
                maximumBid,
                isWinningBid!!,
                status ?: throw missingProperty(
                    "status", "status", reader
                ),
                isAutobid ?: throw missingProperty(
                    "isAutobid", "is_autobid", reader
                ),
                nickname,
                profilePictureUrl,
                shippingOption,
                previousBids,
                deltaRevenueFee as Money
            )
        } else {
            val localConstructor: Constructor<ConfirmBidResponse>? = this.cachedConstructor
            val constructor: Constructor<ConfirmBidResponse>
            if (localConstructor == null) {
                // Kotlin's synthetic defaults constructor takes the 15 property types, then an int
                // mask and then a DefaultConstructorMarker, and these types must match the data
                // class exactly or the lookup fails.
                constructor = ConfirmBidResponse::class.java.getDeclaredConstructor(
                    *arrayOf<Class<*>?>(
                        String::class.java, String::class.java,
                        String::class.java, String::class.java,
                        Money::class.java, String::class.java,
                        Money::class.java, Boolean::class.javaPrimitiveType,
                        AuctionBidStatus::class.java, Boolean::class.javaPrimitiveType,
                        String::class.java, String::class.java,
                        LegacyShippingOption::class.java,
                        List::class.java, Money::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
                    )
                )
                cachedConstructor = constructor
            } else {
                constructor = localConstructor
            }
            // Unread defaulted fields are passed as null or false together with the mask, and the
            // constructor substitutes the defaults wherever a bit is set; required fields are
            // still checked by missingProperty first, and the marker argument is null.
            constructor.newInstance(
                *arrayOf<Any?>(
                    bidId ?: throw missingProperty("bidId", "bid_id", reader),
                    buyerId ?: throw missingProperty("buyerId", "buyer_id", reader),
                    sellerId, offerId, price ?: throw missingProperty("price", "price", reader),
                    date, maximumBid, isWinningBid, status ?: throw missingProperty("status", "status", reader),
                    isAutobid ?: throw missingProperty(
                        "isAutobid", "is_autobid", reader
                    ), nickname, profilePictureUrl, shippingOption, previousBids, deltaRevenueFee, i, null
                )
            )
        }
    }

    /**
     * Writes the keys in the same order as options, always including delta_revenue_fee, which is
     * Money.ZERO when it was defaulted on read.
     */
    override fun toJson(writer: JsonWriter, value_: ConfirmBidResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("bid_id")
        stringAdapter.toJson(writer, value_.bidId)
        writer.name("buyer_id")
        stringAdapter.toJson(writer, value_.buyerId)
        writer.name("seller_id")
        nullableStringAdapter.toJson(
            writer, value_.sellerId
        )
        writer.name("offer_id")
        nullableStringAdapter.toJson(
            writer, value_.offerId
        )
        writer.name("price")
        currencyAdapter.toJson(
            writer, value_.price
        )
        writer.name("date")
        nullableStringAdapter.toJson(
            writer, value_.date
        )
        writer.name("maximum_bid")
        nullableCurrencyAdapter.toJson(
            writer, value_.maximumBid
        )
        writer.name("is_winning_bid")
        booleanAdapter.toJson(
            writer, value_.isWinningBid
        )
        writer.name("status")
        statusAdapter.toJson(
            writer, value_.status
        )
        writer.name("is_autobid")
        booleanAdapter.toJson(
            writer, value_.isAutobid
        )
        writer.name("nickname")
        nullableStringAdapter.toJson(
            writer, value_.nickname
        )
        writer.name("profile_picture_url")
        nullableStringAdapter.toJson(
            writer, value_.profilePictureUrl
        )
        writer.name("selected_delivery")
        shippingOptionAdapter.toJson(
            writer, value_.shippingOption
        )
        writer.name("previous_bids")
        previousBidsAdapter.toJson(
            writer, value_.previousBids
        )
        writer.name("delta_revenue_fee")
        currencyAdapter.toJson(
            writer, value_.deltaRevenueFee
        )
        writer.endObject()
    }

    /**
     * Names the adapter and its target type for debugging output.
     */
    override fun toString(): String {
        return StringBuilder(40)
            .append("GeneratedJsonAdapter")
            .append('(')
            .append("ConfirmBidResponse")
            .append(')')
            .toString()
    }
}
