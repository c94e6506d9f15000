/*
 * Converts AuctionInfo to and from JSON objects with Moshi's streaming API. One adapter per field
 * type is looked up from the supplied Moshi at construction and reused by fromJson and toJson. The
 * money adapter is requested with a francs CurrencyFormat qualifier, so the adapter registered for
 * that qualifier decodes bid_price. Reading collects values into locals by option index and builds
 * AuctionInfo only after the object closes, so keys may arrive in any order. Writing emits all
 * nine names in a fixed order and passes nullable values straight to their adapters.
 */
package ch.ricardo.shared.data.models.response.product

import ch.ricardo.shared.api.util.adapters.CurrencyFormat
import ch.ricardo.shared.data.models.response.bid.Bid
import ch.ricardo.shared.data.models.response.payment.SecuredTransactionFeeResponse
import app.mapper.ArticleStatus
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util
import money2.Currency as Money
import money.AmountUnit

public class AuctionInfoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<AuctionInfo>() {
  /**
   * A name's position in this list equals its when branch index in fromJson, so the nine names
   * must stay aligned with those branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("article_id", "bid_price",
      "bids_count", "end_date", "last_bids", "user_last_bid", "order_status", "status",
      "next_bid_secured_transaction_fee")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "articleId")

  /**
   * The francs qualifier is part of the lookup key, so Moshi must have an adapter for Money with
   * that CurrencyFormat, or construction fails.
   */
  private val nullableMoneyAtNonNullAdapter: JsonAdapter<Money?> = moshi.adapter(Money::class.java,
      setOf(CurrencyFormat(format = AmountUnit.FRANCS)), "bidPrice")

  /**
   * Used only for bids_count, where a JSON null is rejected instead of defaulting to zero.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "bidsCount")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "endDate")

  private val nullableListOfBidAdapter: JsonAdapter<List<Bid>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Bid::class.java), emptySet(),
      "lastBids")

  private val nullableBidAdapter: JsonAdapter<Bid?> = moshi.adapter(Bid::class.java, emptySet(),
      "userLastBid")

  private val nullableOrderStatusAdapter: JsonAdapter<OrderStatus?> =
      moshi.adapter(OrderStatus::class.java, emptySet(), "orderStatus")

  private val articleStatusAdapter: JsonAdapter<ArticleStatus> =
      moshi.adapter(ArticleStatus::class.java, emptySet(), "status")

  private val nullableSecuredTransactionFeeResponseAdapter:
      JsonAdapter<SecuredTransactionFeeResponse?> = moshi.adapter(SecuredTransactionFeeResponse::class.java,
      emptySet(), "securedTransactionMaxPrice")

  public override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("AuctionInfo").append(')') }

  public override fun fromJson(reader: JsonReader): AuctionInfo {
    var articleId: String? = null
    var bidPrice: Money? = null
    var bidsCount: Int? = null
    var endDate: String? = null
    var lastBids: List<Bid>? = null
    var userLastBid: Bid? = null
    var orderStatus: OrderStatus? = null
    var status: ArticleStatus? = null
    var securedTransactionMaxPrice: SecuredTransactionFeeResponse? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> articleId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("articleId",
            "article_id", reader)

        // Optional fields such as bid_price accept an explicit JSON null and leave the local null,
        // the same as an absent key.
        1 -> bidPrice = nullableMoneyAtNonNullAdapter.fromJson(reader)
        2 -> bidsCount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bidsCount",
            "bids_count", reader)

        3 -> endDate = nullableStringAdapter.fromJson(reader)
        4 -> lastBids = nullableListOfBidAdapter.fromJson(reader)
        5 -> userLastBid = nullableBidAdapter.fromJson(reader)
        6 -> orderStatus = nullableOrderStatusAdapter.fromJson(reader)
        // status is required: a JSON null throws at once, and an absent key throws later when the
        // result is built.
        7 -> status = articleStatusAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status",
            "status", reader)

        8 -> securedTransactionMaxPrice =
            nullableSecuredTransactionFeeResponseAdapter.fromJson(reader)

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    // endObject consumes the closing brace, so the reader is left after this object before the
    // result is built.
    reader.endObject()
    // Only the three required fields can fail here; for example, {"article_id":"1","bids_count":0}
    // throws missingProperty for status, while every optional field just stays null.
    return AuctionInfo(
        articleId = articleId ?: throw Util.missingProperty("articleId", "article_id", reader),
        bidPrice = bidPrice,
        bidsCount = bidsCount ?: throw Util.missingProperty("bidsCount", "bids_count", reader),
        endDate = endDate,
        lastBids = lastBids,
        userLastBid = userLastBid,
        orderStatus = orderStatus,
        status = status ?: throw Util.missingProperty("status", "status", reader),
        securedTransactionMaxPrice = securedTransactionMaxPrice
    )
  }

  public override fun toJson(writer: JsonWriter, value_: AuctionInfo?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Keys are written in the same order as the option table, though fromJson does not depend on
    // that order.
    writer.beginObject()
    writer.name("article_id")
    stringAdapter.toJson(writer, value_.articleId)
    writer.name("bid_price")
    nullableMoneyAtNonNullAdapter.toJson(writer, value_.bidPrice)
    writer.name("bids_count")
    intAdapter.toJson(writer, value_.bidsCount)
    writer.name("end_date")
    nullableStringAdapter.toJson(writer, value_.endDate)
    writer.name("last_bids")
    nullableListOfBidAdapter.toJson(writer, value_.lastBids)
    writer.name("user_last_bid")
    nullableBidAdapter.toJson(writer, value_.userLastBid)
    writer.name("order_status")
    nullableOrderStatusAdapter.toJson(writer, value_.orderStatus)
    writer.name("status")
    articleStatusAdapter.toJson(writer, value_.status)
    writer.name("next_bid_secured_transaction_fee")
    nullableSecuredTransactionFeeResponseAdapter.toJson(writer, value_.securedTransactionMaxPrice)
    writer.endObject()
  }
}
