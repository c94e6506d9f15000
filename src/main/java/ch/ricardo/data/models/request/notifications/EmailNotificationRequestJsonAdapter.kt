/*
 * Converts EmailNotificationRequest to and from JSON with Moshi by matching each of its 22 keys
 * explicitly. fromJson streams the object once and maps each key to a slot through the options
 * table. It stores values in nullable locals, skips unknown keys, and builds the data class only
 * after endObject, failing on any absent key. toJson writes every property under the same key
 * strings, so its output can be read back by fromJson. The options list, the numbers on the when
 * branches and the names written in toJson must stay in step.
 */
package ch.ricardo.data.models.request.notifications

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Uses the Moshi instance only to look up the Boolean and Int adapters once, at construction; all
 * other state lives in locals of fromJson, so one instance can be reused for any number of reads
 * and writes.
 */
class EmailNotificationRequestJsonAdapter(moshi: Moshi) : JsonAdapter<EmailNotificationRequest>() {
    /**
     * A name's position in this list is the number selectName returns, so index 0 is
     * watchlistReminder and index 11 is seller_article_ended_sold. Inserting or reordering a name
     * shifts every later index and sends values into the wrong property unless the when branches
     * are renumbered to match.
     */
    private val options =
        JsonReader.Options.of(
            "watchlistReminder", "watchlistReminderTime", "generalNewsletter", "generalRatingReceived", "buyerOverbid",
            "buyerAuctionLost", "buyer_article_ending_24h", "buyerAutomaticBid", "sellerArticlePublished",
            "sellerArticleFirstBid", "sellerArticleNewBid", "seller_article_ended_sold",
            "seller_article_ended_not_sold", "sellerArticleAutoRelisted", "sellerClassifiedEnded",
            "sellerReactivationReminder", "seller_order_marked_paid", "buyer_order_marked_shipped",
            "buyer_seller_order_marked_delivered", "priceReduction", "secondChance", "priceOffer"
        )

    /**
     * Shared by all 21 Boolean properties; no qualifier annotations are requested, and the
     * trailing name only labels the lookup in Moshi's error messages.
     */
    private val booleanAdapter = moshi.adapter<Boolean>(kotlin.Boolean::class.java, emptySet(), "watchlistReminder")
    /**
     * Used for watchlistReminderTime alone, the only non-Boolean property.
     */
    private val intAdapter = moshi.adapter<Int>(Int::class.java, emptySet(), "watchlistReminderTime")

    /**
     * Reads one JSON object in which key order does not matter. A repeated key keeps its last
     * value, and a key not in options is dropped. Throws if a known key holds null or if any of
     * the 22 keys is absent.
     */
    override fun fromJson(reader: JsonReader): EmailNotificationRequest {
        // Each local stays null until its key is read, so null after the loop means the key never
        // appeared in the input.
        var watchlistReminder: Boolean? = null
        var watchlistReminderTime: Int? = null
        var generalNewsletter: Boolean? = null
        var generalRatingReceived: Boolean? = null
        var buyerOverbid: Boolean? = null
        var buyerAuctionLost: Boolean? = null
        var buyerArticleEnding: Boolean? = null
        var buyerAutomaticBid: Boolean? = null
        var sellerArticlePublished: Boolean? = null
        var sellerArticleFirstBid: Boolean? = null
        var sellerArticleNewBid: Boolean? = null
        var sellerArticleSold: Boolean? = null
        var sellerArticleNotSold: Boolean? = null
        var sellerArticleAutoRelisted: Boolean? = null
        var sellerClassifiedEnded: Boolean? = null
        var sellerReactivationReminder: Boolean? = null
        var sellerOrderMarkedAsPaid: Boolean? = null
        var buyerOrderShipped: Boolean? = null
        var orderDelivered: Boolean? = null
        var priceReduction: Boolean? = null
        var secondChance: Boolean? = null
        var priceOffer: Boolean? = null
        // beginObject fails unless the next token opens an object, so a top-level array, string or
        // null is rejected before any key is read.
        reader.beginObject()
        // Runs once per key in the input, known or unknown, and each iteration consumes that key's
        // value completely before the next check.
        while (reader.hasNext()) {
            // selectName compares the next key against options and returns its index; on no match
            // it returns -1 without consuming the name, which the -1 branch then deals with.
            when (reader.selectName(options)) {
                // Each branch converts its value and throws through Util.unexpectedNull if the
                // adapter yields null, passing both the Kotlin property name and the JSON key so
                // the error can be traced from either side.
                0 -> {
                    watchlistReminder =
                        booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "watchlistReminder",
                            "watchlistReminder", reader
                        )
                }

                // The only branch that uses intAdapter. The value is stored without any range
                // check, so zero or a negative number is accepted, while a fractional or
                // out-of-range number fails inside intAdapter.
                1 -> {
                    watchlistReminderTime =
                        intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "watchlistReminderTime",
                            "watchlistReminderTime", reader
                        )
                }

                2 -> {
                    generalNewsletter =
                        booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "generalNewsletter",
                            "generalNewsletter", reader
                        )
                }

                3 -> {
                    generalRatingReceived =
                        booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "generalRatingReceived",
                            "generalRatingReceived", reader
                        )
                }

                4 -> {
                    buyerOverbid =
                        booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "buyerOverbid", "buyerOverbid",
                            reader
                        )
                }

                5 -> {
                    buyerAuctionLost =
                        booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "buyerAuctionLost", "buyerAuctionLost", reader
                        )
                }

                // Example of a renamed key: the input "buyer_article_ending_24h": true matches
                // index 6 and fills buyerArticleEnding. A key spelled buyerArticleEnding falls
                // through to -1 and is skipped, leaving the property missing.
                6 -> {
                    buyerArticleEnding =
                        booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "buyerArticleEnding", "buyer_article_ending_24h", reader
                        )
                }

                7 -> {
                    buyerAutomaticBid =
                        booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "buyerAutomaticBid", "buyerAutomaticBid", reader
                        )
                }

                8 -> {
                    sellerArticlePublished =
                        booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "sellerArticlePublished", "sellerArticlePublished", reader
                        )
                }

                9 -> {
                    sellerArticleFirstBid =
                        booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "sellerArticleFirstBid", "sellerArticleFirstBid", reader
                        )
                }

                10 -> {
                    sellerArticleNewBid =
                        booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "sellerArticleNewBid", "sellerArticleNewBid", reader
                        )
                }

                11 -> {
                    sellerArticleSold =
                        booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "sellerArticleSold", "seller_article_ended_sold", reader
                        )
                }

                12 -> {
                    sellerArticleNotSold =
                        booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "sellerArticleNotSold", "seller_article_ended_not_sold", reader
                        )
                }

                13 -> {
                    sellerArticleAutoRelisted =
                        booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "sellerArticleAutoRelisted", "sellerArticleAutoRelisted", reader
                        )
                }

                14 -> {
                    sellerClassifiedEnded =
                        booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "sellerClassifiedEnded", "sellerClassifiedEnded", reader
                        )
                }

                15 -> {
                    sellerReactivationReminder =
                        booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "sellerReactivationReminder", "sellerReactivationReminder", reader
                        )
                }

                16 -> {
                    sellerOrderMarkedAsPaid =
                        booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "sellerOrderMarkedAsPaid", "seller_order_marked_paid", reader
                        )
                }

                17 -> {
                    buyerOrderShipped =
                        booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "buyerOrderShipped",
                            "buyer_order_marked_shipped", reader
                        )
                }

                // orderDelivered is read from the key buyer_seller_order_marked_delivered, whose
                // name differs from the property more than any other; both spellings appear in the
                // error.
                18 -> {
                    orderDelivered =
                        booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "orderDelivered",
                            "buyer_seller_order_marked_delivered", reader
                        )
                }

                19 -> {
                    priceReduction =
                        booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "priceReduction", "priceReduction", reader
                        )
                }

                20 -> {
                    secondChance =
                        booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "secondChance", "secondChance", reader
                        )
                }

                21 -> {
                    priceOffer =
                        booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "priceOffer", "priceOffer",
                            reader
                        )
                }

                -1 -> {
                    // The unmatched name has to be consumed before skipValue. Then the whole
                    // value, including any nested object or array, is discarded so the loop
                    // resumes at the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // Consumes the closing brace. Checks for absent properties happen only after this, so a
        // missing key is reported once the whole object has been read.
        reader.endObject()
        // Arguments are evaluated in declaration order, so the absent property reported is the
        // earliest declared one. For example, input lacking both secondChance and priceOffer
        // throws for secondChance, and an empty object {} throws for watchlistReminder.
        return EmailNotificationRequest(
            watchlistReminder = watchlistReminder ?: throw Util.missingProperty(
                "watchlistReminder", "watchlistReminder", reader
            ),
            watchlistReminderTime = watchlistReminderTime ?: throw Util.missingProperty(
                "watchlistReminderTime", "watchlistReminderTime", reader
            ),
            generalNewsletter = generalNewsletter ?: throw Util.missingProperty(
                "generalNewsletter", "generalNewsletter", reader
            ),
            generalRatingReceived = generalRatingReceived ?: throw Util.missingProperty(
                "generalRatingReceived", "generalRatingReceived", reader
            ),
            buyerOverbid = buyerOverbid ?: throw Util.missingProperty(
                "buyerOverbid", "buyerOverbid",
                reader
            ),
            buyerAuctionLost = buyerAuctionLost ?: throw Util.missingProperty(
                "buyerAuctionLost", "buyerAuctionLost", reader
            ),
            buyerArticleEnding = buyerArticleEnding ?: throw Util.missingProperty(
                "buyerArticleEnding", "buyer_article_ending_24h", reader
            ),
            buyerAutomaticBid = buyerAutomaticBid ?: throw Util.missingProperty(
                "buyerAutomaticBid", "buyerAutomaticBid", reader
            ),
            sellerArticlePublished = sellerArticlePublished ?: throw Util.missingProperty(
                "sellerArticlePublished", "sellerArticlePublished", reader
            ),
            sellerArticleFirstBid = sellerArticleFirstBid ?: throw Util.missingProperty(
                "sellerArticleFirstBid", "sellerArticleFirstBid", reader
            ),
            sellerArticleNewBid = sellerArticleNewBid ?: throw Util.missingProperty(
                "sellerArticleNewBid", "sellerArticleNewBid", reader
            ),
            sellerArticleSold = sellerArticleSold ?: throw Util.missingProperty(
                "sellerArticleSold", "seller_article_ended_sold", reader
            ),
            sellerArticleNotSold = sellerArticleNotSold ?: throw Util.missingProperty(
                "sellerArticleNotSold", "seller_article_ended_not_sold", reader
            ),
            sellerArticleAutoRelisted =
                sellerArticleAutoRelisted ?: throw Util.missingProperty(
                    "sellerArticleAutoRelisted",
                    "sellerArticleAutoRelisted", reader
                ),
            sellerClassifiedEnded =
                sellerClassifiedEnded ?: throw Util.missingProperty(
                    "sellerClassifiedEnded",
                    "sellerClassifiedEnded", reader
                ),
            sellerReactivationReminder =
                sellerReactivationReminder
                    ?: throw Util.missingProperty(
                        "sellerReactivationReminder", "sellerReactivationReminder",
                        reader
                    ),
            sellerOrderMarkedAsPaid =
                sellerOrderMarkedAsPaid
                    ?: throw Util.missingProperty(
                        "sellerOrderMarkedAsPaid", "seller_order_marked_paid",
                        reader
                    ),
            buyerOrderShipped = buyerOrderShipped ?: throw Util.missingProperty(
                "buyerOrderShipped",
                "buyer_order_marked_shipped", reader
            ),
            orderDelivered = orderDelivered ?: throw Util.missingProperty(
                "orderDelivered",
                "buyer_seller_order_marked_delivered", reader
            ),
            priceReduction = priceReduction ?: throw Util.missingProperty(
                "priceReduction", "priceReduction",
                reader
            ),
            secondChance = secondChance ?: throw Util.missingProperty(
                "secondChance", "secondChance",
                reader
            ),
            priceOffer = priceOffer ?: throw Util.missingProperty(
                "priceOffer", "priceOffer",
                reader
            )
        )
    }

    /**
     * Writes every property, false values included, so the output always has all 22 keys. The key
     * strings repeat those in options, which lets fromJson read this output back.
     */
    override fun toJson(writer: JsonWriter, value_: EmailNotificationRequest?) {
        // A null request is refused; callers that need to write null must use the nullSafe()
        // wrapper named in the message.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written in the data class's declaration order; fromJson accepts them in any
        // order, so this order is not part of what it checks.
        writer.beginObject()
        writer.name("watchlistReminder")
        booleanAdapter.toJson(writer, value_.watchlistReminder)
        writer.name("watchlistReminderTime")
        intAdapter.toJson(writer, value_.watchlistReminderTime)
        writer.name("generalNewsletter")
        booleanAdapter.toJson(writer, value_.generalNewsletter)
        writer.name("generalRatingReceived")
        booleanAdapter.toJson(writer, value_.generalRatingReceived)
        writer.name("buyerOverbid")
        booleanAdapter.toJson(writer, value_.buyerOverbid)
        writer.name("buyerAuctionLost")
        booleanAdapter.toJson(writer, value_.buyerAuctionLost)
        // Six properties are written under snake_case keys that match their @Json names. These
        // strings must stay equal to the entries in options, or fromJson will no longer find them.
        writer.name("buyer_article_ending_24h")
        booleanAdapter.toJson(writer, value_.buyerArticleEnding)
        writer.name("buyerAutomaticBid")
        booleanAdapter.toJson(writer, value_.buyerAutomaticBid)
        writer.name("sellerArticlePublished")
        booleanAdapter.toJson(writer, value_.sellerArticlePublished)
        writer.name("sellerArticleFirstBid")
        booleanAdapter.toJson(writer, value_.sellerArticleFirstBid)
        writer.name("sellerArticleNewBid")
        booleanAdapter.toJson(writer, value_.sellerArticleNewBid)
        writer.name("seller_article_ended_sold")
        booleanAdapter.toJson(writer, value_.sellerArticleSold)
        writer.name("seller_article_ended_not_sold")
        booleanAdapter.toJson(writer, value_.sellerArticleNotSold)
        writer.name("sellerArticleAutoRelisted")
        booleanAdapter.toJson(writer, value_.sellerArticleAutoRelisted)
        writer.name("sellerClassifiedEnded")
        booleanAdapter.toJson(writer, value_.sellerClassifiedEnded)
        writer.name("sellerReactivationReminder")
        booleanAdapter.toJson(writer, value_.sellerReactivationReminder)
        writer.name("seller_order_marked_paid")
        booleanAdapter.toJson(writer, value_.sellerOrderMarkedAsPaid)
        writer.name("buyer_order_marked_shipped")
        booleanAdapter.toJson(writer, value_.buyerOrderShipped)
        writer.name("buyer_seller_order_marked_delivered")
        booleanAdapter.toJson(writer, value_.orderDelivered)
        writer.name("priceReduction")
        booleanAdapter.toJson(writer, value_.priceReduction)
        writer.name("secondChance")
        booleanAdapter.toJson(writer, value_.secondChance)
        writer.name("priceOffer")
        booleanAdapter.toJson(writer, value_.priceOffer)
        writer.endObject()
    }

    /**
     * Capacity 46 is the exact length of the result: 21 characters for "GeneratedJsonAdapter(", 24
     * for the class name and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(46) {
        append("GeneratedJsonAdapter(")
        append("EmailNotificationRequest")
        append(')')
    }
}
