/*
 * Converts SellerEmailPreferences to and from a JSON object through Moshi. fromJson matches each
 * key against a fixed options table, reads its value with one shared Boolean adapter and clears
 * that key's bit in an Int mask. At the end the mask chooses between the plain constructor and the
 * Kotlin defaults constructor; the defaults constructor is found by reflection once and then
 * cached. toJson writes all ten keys back in a fixed order, and the cached constructor is the only
 * state kept between calls.
 */
package ch.ricardo.data.models.response.notifications

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SellerEmailPreferencesJsonAdapter(moshi: Moshi) :
    JsonAdapter<SellerEmailPreferences>() {

    /**
     * Each name's position here is the index that selectName returns, so this order must match the
     * when branches in fromJson and the mask bit each branch clears (index n clears bit 2^n).
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "article_first_bid", "article_new_bid", "article_ended_sold",
            "article_ended_not_sold", "article_auto_relisted", "boost_performance",
            "reactivation_reminder", "order_marked_paid", "order_marked_delivered",
            "price_offer_received"
        )

    /**
     * A single Boolean adapter, fetched once when the adapter is built, serves all ten fields on
     * both the read and write paths; the last argument only names a property for error messages.
     */
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaPrimitiveType!!, emptySet(), "articleFirstBid")

    @Volatile
    private var cachedConstructor: Constructor<SellerEmailPreferences>? = null

    /**
     * The reader must be positioned at a JSON object. An empty object leaves every local false and
     * the mask unchanged, so every field takes its declared default.
     */
    override fun fromJson(reader: JsonReader): SellerEmailPreferences {
        var articleFirstBid: Boolean = false
        var articleNewBid: Boolean = false
        var articleSold: Boolean = false
        var articleNotSold: Boolean = false
        var articleAutoRelisted: Boolean = false
        var boostPerformance: Boolean = false
        var reactivationReminder: Boolean = false
        var orderMarkedAsPaid: Boolean = false
        var orderMarkedAsDelivered: Boolean = false
        var priceOfferReceived: Boolean = false
        // Starts with all 32 bits set; each field that is read clears its own bit, so a bit still
        // set afterwards means that key never appeared.
        var mask: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are dropped together with their whole value, nested content
                    // included, so extra fields in the response are ignored.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // A null value throws at once, naming both the Kotlin property and the JSON
                    // key; a key seen twice keeps its last value and clears the same bit again.
                    articleFirstBid = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("articleFirstBid", "article_first_bid", reader)
                    mask = mask and 1.inv()
                }

                1 -> {
                    articleNewBid = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("articleNewBid", "article_new_bid", reader)
                    mask = mask and 2.inv()
                }

                2 -> {
                    articleSold = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("articleSold", "article_ended_sold", reader)
                    mask = mask and 4.inv()
                }

                3 -> {
                    articleNotSold = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("articleNotSold", "article_ended_not_sold", reader)
                    mask = mask and 8.inv()
                }

                4 -> {
                    articleAutoRelisted = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("articleAutoRelisted", "article_auto_relisted", reader)
                    mask = mask and 16.inv()
                }

                5 -> {
                    boostPerformance = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("boostPerformance", "boost_performance", reader)
                    mask = mask and 32.inv()
                }

                6 -> {
                    reactivationReminder = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("reactivationReminder", "reactivation_reminder", reader)
                    mask = mask and 64.inv()
                }

                7 -> {
                    orderMarkedAsPaid = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("orderMarkedAsPaid", "order_marked_paid", reader)
                    mask = mask and 128.inv()
                }

                8 -> {
                    orderMarkedAsDelivered = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "orderMarkedAsDelivered",
                            "order_marked_delivered",
                            reader
                        )
                    mask = mask and 256.inv()
                }

                9 -> {
                    priceOfferReceived = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("priceOfferReceived", "price_offer_received", reader)
                    mask = mask and 512.inv()
                }
            }
        }
        reader.endObject()
        // Any bit still set marks a property missing from the JSON, so the defaults constructor is used.
        return if (mask == -1024) {
            // This branch runs only when all ten low bits are cleared: ~1023 is -1024, so every
            // key was present.
            SellerEmailPreferences(
                articleFirstBid,
                articleNewBid,
                articleSold,
                articleNotSold,
                articleAutoRelisted,
                boostPerformance,
                reactivationReminder,
                orderMarkedAsPaid,
                orderMarkedAsDelivered,
                priceOfferReceived
            )
        } else {
            // Example: JSON without boost_performance leaves bit 32 set, giving mask -992, so this
            // branch runs. The lookup asks for the synthetic constructor that takes the ten
            // values, the mask and a DefaultConstructorMarker.
            val localConstructor: Constructor<SellerEmailPreferences> =
                this.cachedConstructor ?: SellerEmailPreferences::class.java.getDeclaredConstructor(
                    Boolean::class.javaPrimitiveType!!,
                    Boolean::class.javaPrimitiveType!!,
                    Boolean::class.javaPrimitiveType!!,
                    Boolean::class.javaPrimitiveType!!,
                    Boolean::class.javaPrimitiveType!!,
                    Boolean::class.javaPrimitiveType!!,
                    Boolean::class.javaPrimitiveType!!,
                    Boolean::class.javaPrimitiveType!!,
                    Boolean::class.javaPrimitiveType!!,
                    Boolean::class.javaPrimitiveType!!,
                    Int::class.javaPrimitiveType!!,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { cachedConstructor = it }

            // For each set bit the defaults constructor uses the declared default, false, instead
            // of the value passed; the trailing null fills the marker slot, and the upper mask
            // bits match no parameter.
            localConstructor.newInstance(
                articleFirstBid,
                articleNewBid,
                articleSold,
                articleNotSold,
                articleAutoRelisted,
                boostPerformance,
                reactivationReminder,
                orderMarkedAsPaid,
                orderMarkedAsDelivered,
                priceOfferReceived,
                mask,
                null
            )
        }
    }

    /**
     * A null value is rejected rather than written as JSON null, so callers that need nulls wrap
     * the adapter with nullSafe(). Every field is written on every call, even when it holds its
     * default.
     */
    override fun toJson(writer: JsonWriter, value_: SellerEmailPreferences?) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        } else {
            writer.beginObject()
            writer.name("article_first_bid")
            booleanAdapter.toJson(writer, value_.articleFirstBid)
            writer.name("article_new_bid")
            booleanAdapter.toJson(writer, value_.articleNewBid)
            writer.name("article_ended_sold")
            booleanAdapter.toJson(writer, value_.articleSold)
            writer.name("article_ended_not_sold")
            booleanAdapter.toJson(writer, value_.articleNotSold)
            writer.name("article_auto_relisted")
            booleanAdapter.toJson(writer, value_.articleAutoRelisted)
            writer.name("boost_performance")
            booleanAdapter.toJson(writer, value_.boostPerformance)
            writer.name("reactivation_reminder")
            booleanAdapter.toJson(writer, value_.reactivationReminder)
            writer.name("order_marked_paid")
            booleanAdapter.toJson(writer, value_.orderMarkedAsPaid)
            writer.name("order_marked_delivered")
            booleanAdapter.toJson(writer, value_.orderMarkedAsDelivered)
            writer.name("price_offer_received")
            booleanAdapter.toJson(writer, value_.priceOfferReceived)
            writer.endObject()
        }
    }

    /**
     * The capacity 44 is exactly the length of the returned text.
     */
    override fun toString(): String {
        return buildString(44) {
            append("GeneratedJsonAdapter(SellerEmailPreferences)")
        }
    }
}
