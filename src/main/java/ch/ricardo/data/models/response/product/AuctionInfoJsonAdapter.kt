/*
 * Reads and writes AuctionInfo JSON with one adapter per property, each taken from Moshi when the
 * adapter is built. fromJson walks the object once, keeps each recognised value in a nullable
 * local, and constructs AuctionInfo after endObject. Only article_id and bids_count are enforced:
 * a JSON null for either throws unexpectedNull, and a missing key throws missingProperty. The four
 * nullable fields simply stay null. toJson writes all six keys in declaration order.
 */
package ch.ricardo.data.models.response.product

import ch.ricardo.shared.data.models.response.bid.Bid
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.math.BigDecimal
import java.util.Objects

class AuctionInfoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<AuctionInfo>() {
    /**
     * Positions 0 to 5 are the values selectName yields, and they line up with the when branches
     * in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "article_id", "bid_price", "bids_count", "end_date", "last_bids",
        "user_last_bid")

    private val articleIdAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "articleId")

    private val bidPriceAdapter: JsonAdapter<BigDecimal?> = moshi.adapter(BigDecimal::class.java, emptySet(), "bidPrice")

    /**
     * Int::class.javaPrimitiveType selects the int adapter. A boxed Int? local in fromJson tracks
     * whether bids_count was seen at all.
     */
    private val bidsCountAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "bidsCount")

    private val endDateAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "endDate")

    /**
     * Built from a parameterized List<Bid> type so that Moshi resolves an element adapter for Bid.
     */
    private val lastBidsAdapter: JsonAdapter<List<Bid>?> = moshi.adapter(Types.newParameterizedType(List::class.java, Bid::class.java), emptySet(), "lastBids")

    private val userLastBidAdapter: JsonAdapter<Bid?> = moshi.adapter(Bid::class.java, emptySet(), "userLastBid")

    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(")
        append("AuctionInfo")
        append(')')
    }

    override fun fromJson(reader: JsonReader): AuctionInfo {
        var articleId: String? = null
        var bidPrice: BigDecimal? = null
        var bidsCount: Int? = null
        var endDate: String? = null
        var lastBids: List<Bid>? = null
        var userLastBid: Bid? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> articleId = articleIdAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "articleId",
                    "article_id",
                    reader
                )
                // There is no null check, so a JSON null and a missing bid_price both leave
                // bidPrice null.
                1 -> bidPrice = bidPriceAdapter.fromJson(reader)
                2 -> bidsCount = bidsCountAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "bidsCount",
                    "bids_count",
                    reader
                )
                3 -> endDate = endDateAdapter.fromJson(reader)
                // An empty array gives an empty list, which differs from the null left when
                // last_bids is null or missing.
                4 -> lastBids = lastBidsAdapter.fromJson(reader)
                5 -> userLastBid = userLastBidAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // Example: {"article_id":"7","bids_count":0} yields AuctionInfo("7", null, 0, null, null,
        // null). Dropping bids_count makes this call throw missingProperty.
        return AuctionInfo(
            articleId = articleId ?: throw Util.missingProperty("articleId", "article_id", reader),
            bidPrice = bidPrice,
            bidsCount = bidsCount ?: throw Util.missingProperty("bidsCount", "bids_count", reader),
            endDate = endDate,
            lastBids = lastBids,
            userLastBid = userLastBid
        )
    }

    /**
     * Requires a non-null AuctionInfo. Callers that need null support wrap this adapter with
     * nullSafe.
     */
    override fun toJson(writer: JsonWriter, value_: AuctionInfo?): Unit =
        Objects.requireNonNull<AuctionInfo>(value_, "value_ was null! Wrap in .nullSafe() to write nullable values.").let { value_ ->
            writer.beginObject()
            writer.name("article_id")
            articleIdAdapter.toJson(writer, value_.articleId)
            writer.name("bid_price")
            bidPriceAdapter.toJson(writer, value_.bidPrice)
            writer.name("bids_count")
            bidsCountAdapter.toJson(writer, value_.bidsCount)
            writer.name("end_date")
            endDateAdapter.toJson(writer, value_.endDate)
            writer.name("last_bids")
            lastBidsAdapter.toJson(writer, value_.lastBids)
            writer.name("user_last_bid")
            userLastBidAdapter.toJson(writer, value_.userLastBid)
            writer.endObject()
        }
}
