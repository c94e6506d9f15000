/*
 * Reads and writes BuyerEmailPreferences as a JSON object of eight booleans and one integer, and
 * fills absent keys with the class's declared defaults. fromJson records in bitmask_0 which keys
 * it saw. When all nine were present it calls the ordinary constructor; otherwise it calls, by
 * reflection, the Kotlin constructor that takes a default mask and fills in the defaults itself.
 * That reflected constructor is looked up once and kept in constructorRef for later calls. toJson
 * always writes all nine keys, so its output, when read back, takes the direct path.
 */
package ch.ricardo.data.models.response.notifications

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class BuyerEmailPreferencesJsonAdapter(
        moshi: Moshi
        ) : JsonAdapter<BuyerEmailPreferences>() {

        /**
         * Volatile so that a constructor stored by one thread is seen by later reads on other
         * threads; until then each caller may do its own lookup, which finds the same constructor.
         */
        @Volatile
        private var constructorRef: Constructor<BuyerEmailPreferences>? = null

        public override fun fromJson(reader: JsonReader): BuyerEmailPreferences {
                // Holds one bit per property in declaration order, from bit 0 for outbid up to bit
                // 8 for secondChance; a set bit means that key was not read and its default is
                // wanted. Starting at -1 sets every bit.
                var bitmask_0 = -1
                // These starting values reach the constructor only when their bit is still set,
                // and then it substitutes the declared default; they are non-null because the
                // reflected constructor takes primitive parameters.
                var outbid: Boolean? = false
                var auctionLost: Boolean? = false
                var auctionEndingSoon: Boolean? = false
                var automaticBidPlaced: Boolean? = false
                var savedArticlesReminder: Boolean? = false
                var savedArticlesReminderTimeInSeconds: Int? = 0
                var orderMarkedAsShipped: Boolean? = false
                var priceReduction: Boolean? = false
                var secondChance: Boolean? = false
                reader.beginObject()
                while (reader.hasNext()) {
                        // Branch numbers are positions in OPTIONS; a JSON null for any known key
                        // throws at once instead of falling back to the default.
                        when (reader.selectName(OPTIONS)) {
                                0 -> {
                                        outbid = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                                                "outbid", "overbid", reader)
                                        // Clearing bit 0 marks outbid as supplied; each branch
                                        // below clears its own bit the same way.
                                        bitmask_0 = bitmask_0 and 0x1.inv()
                                }
                                1 -> {
                                        auctionLost = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                                                "auctionLost", "auction_lost", reader)
                                        bitmask_0 = bitmask_0 and 0x2.inv()
                                }
                                2 -> {
                                        auctionEndingSoon = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                                                "auctionEndingSoon", "auction_ending_24h", reader)
                                        bitmask_0 = bitmask_0 and 0x4.inv()
                                }
                                3 -> {
                                        automaticBidPlaced = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                                                "automaticBidPlaced", "automatic_bid_placed", reader)
                                        bitmask_0 = bitmask_0 and 0x8.inv()
                                }
                                4 -> {
                                        savedArticlesReminder = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                                                "savedArticlesReminder", "saved_articles_reminder", reader)
                                        bitmask_0 = bitmask_0 and 0x10.inv()
                                }
                                5 -> {
                                        savedArticlesReminderTimeInSeconds = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                                                "savedArticlesReminderTimeInSeconds", "saved_articles_reminder_time", reader)
                                        bitmask_0 = bitmask_0 and 0x20.inv()
                                }
                                6 -> {
                                        orderMarkedAsShipped = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                                                "orderMarkedAsShipped", "order_marked_shipped", reader)
                                        bitmask_0 = bitmask_0 and 0x40.inv()
                                }
                                7 -> {
                                        priceReduction = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                                                "priceReduction", "price_reduction", reader)
                                        bitmask_0 = bitmask_0 and 0x80.inv()
                                }
                                8 -> {
                                        secondChance = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                                                "secondChance", "second_chance", reader)
                                        bitmask_0 = bitmask_0 and 0x100.inv()
                                }
                                -1 -> {
                                        // Unlisted keys and their values are discarded without
                                        // touching the mask.
                                        reader.skipName()
                                        reader.skipValue()
                                }
                        }
                }
                reader.endObject()
                // 0xfffffe00 is -1 with the low nine bits cleared, which happens only when every
                // one of the nine keys appeared at least once; a repeated key clears the same bit
                // again and keeps its last value.
                return if (bitmask_0 == 0xfffffe00.toInt()) {
                        // The !! cannot fail here, because every local was initialised non-null
                        // and each read either assigned a non-null value or threw.
                        BuyerEmailPreferences(
                                outbid = outbid!!,
                                auctionLost = auctionLost!!,
                                auctionEndingSoon = auctionEndingSoon!!,
                                automaticBidPlaced = automaticBidPlaced!!,
                                savedArticlesReminder = savedArticlesReminder!!,
                                savedArticlesReminderTimeInSeconds = savedArticlesReminderTimeInSeconds!!,
                                orderMarkedAsShipped = orderMarkedAsShipped!!,
                                priceReduction = priceReduction!!,
                                secondChance = secondChance!!
                        )
                } else {
                        // Example: a body holding only overbid and second_chance leaves bitmask_0
                        // = -1 and not 0x1 and not 0x100 = 0xfffffefe, so the seven other
                        // properties take their defaults, such as 14400 for the reminder time.
                        @Suppress("UNCHECKED_CAST")
                        var localConstructor = constructorRef
                        if (localConstructor == null) {
                                // The parameter list must match the class's defaulting constructor
                                // exactly: the nine property types in declaration order, then an
                                // Int for the mask, then the marker type. Changing the data
                                // class's properties means changing this list and the newInstance
                                // arguments together.
                                localConstructor = BuyerEmailPreferences::class.java.getDeclaredConstructor(
                                        Boolean::class.javaPrimitiveType,
                                        Boolean::class.javaPrimitiveType,
                                        Boolean::class.javaPrimitiveType,
                                        Boolean::class.javaPrimitiveType,
                                        Boolean::class.javaPrimitiveType,
                                        Int::class.javaPrimitiveType,
                                        Boolean::class.javaPrimitiveType,
                                        Boolean::class.javaPrimitiveType,
                                        Boolean::class.javaPrimitiveType,
                                        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                                this.constructorRef = localConstructor
                        }
                        // The mask goes in the slot after the nine values and null fills the
                        // marker slot; the Boolean and Int values are unboxed into the primitive
                        // parameters.
                        localConstructor.newInstance(
                                outbid,
                                auctionLost,
                                auctionEndingSoon,
                                automaticBidPlaced,
                                savedArticlesReminder,
                                savedArticlesReminderTimeInSeconds,
                                orderMarkedAsShipped,
                                priceReduction,
                                secondChance,
                                bitmask_0,
                                null
                        )
                }
        }

        public override fun toJson(writer: JsonWriter, `value`: BuyerEmailPreferences?) {
                // Only non-null values are written; callers that need null must wrap this adapter
                // with nullSafe(), as the message says.
                if (value == null) {
                        throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
                }
                // All nine keys are written every time, using the same JSON names that fromJson
                // matches.
                writer.beginObject()
                writer.name("overbid")
                booleanAdapter.toJson(writer, value.outbid)
                writer.name("auction_lost")
                booleanAdapter.toJson(writer, value.auctionLost)
                writer.name("auction_ending_24h")
                booleanAdapter.toJson(writer, value.auctionEndingSoon)
                writer.name("automatic_bid_placed")
                booleanAdapter.toJson(writer, value.automaticBidPlaced)
                writer.name("saved_articles_reminder")
                booleanAdapter.toJson(writer, value.savedArticlesReminder)
                writer.name("saved_articles_reminder_time")
                intAdapter.toJson(writer, value.savedArticlesReminderTimeInSeconds)
                writer.name("order_marked_shipped")
                booleanAdapter.toJson(writer, value.orderMarkedAsShipped)
                writer.name("price_reduction")
                booleanAdapter.toJson(writer, value.priceReduction)
                writer.name("second_chance")
                booleanAdapter.toJson(writer, value.secondChance)
                writer.endObject()
        }

        /**
         * The capacity equals the text length: 21 + 21 + 1 = 43 characters.
         */
        public override fun toString(): String = buildString(43) {
                append("GeneratedJsonAdapter(").append("BuyerEmailPreferences").append(")")
        }

        /**
         * Positions here are the branch numbers and bit indices used in fromJson, and they also
         * follow the constructor's property order; all three must stay aligned.
         */
        private val OPTIONS: JsonReader.Options = JsonReader.Options.of(
                "overbid",
                "auction_lost",
                "auction_ending_24h",
                "automatic_bid_placed",
                "saved_articles_reminder",
                "saved_articles_reminder_time",
                "order_marked_shipped",
                "price_reduction",
                "second_chance"
        )
        /**
         * One Boolean adapter serves all eight flags, and one Int adapter serves the reminder
         * time.
         */
        private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType!!, emptySet(), "outbid")
        private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "savedArticlesReminderTimeInSeconds")
}
