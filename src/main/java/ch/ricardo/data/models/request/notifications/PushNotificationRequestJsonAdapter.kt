/*
 * Converts PushNotificationRequest to and from a JSON object holding a user id and eight
 * notification flags, all under snake_case keys. Reading walks the object once: it matches each
 * key against options by index and parks each value in a nullable local. The request is built only
 * after endObject, once every field has been seen. Writing emits all nine keys in one fixed order.
 * The two value adapters are fetched from the Moshi instance once, at construction, and shared by
 * every field of their type.
 */
package ch.ricardo.data.models.request.notifications

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class PushNotificationRequestJsonAdapter(moshi: Moshi) :
    JsonAdapter<PushNotificationRequest>() {
    /**
     * Key table for selectName; a key's position here is the index the when branches in fromJson
     * test, so reordering or inserting a name must be matched there.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "user_id", "overbid", "item_won", "bid_received", "item_sold", "question_asked",
        "answer_received", "save_search", "watchlist_reminder",
    )

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(
        Long::class.javaPrimitiveType,
        emptySet(), "userId",
    )

    /**
     * One Boolean adapter serves all eight flags; the "overbid" label only names the lookup and
     * does not tie it to that field.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.javaPrimitiveType,
        emptySet(), "overbid",
    )

    @Suppress("UnsafeCallOnNullableType")
    override fun fromJson(reader: JsonReader): PushNotificationRequest {
        // Each local stays null until its key is read; a null after the loop means the key was
        // absent, which the constructor call turns into an error.
        var userId: Long? = null
        var overbid: Boolean? = null
        var itemWon: Boolean? = null
        var bidReceived: Boolean? = null
        var itemSold: Boolean? = null
        var questionAsked: Boolean? = null
        var answerReceived: Boolean? = null
        var saveSearch: Boolean? = null
        var watchlistReminder: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // If a key appears twice, its branch runs again and the later value overwrites the
            // earlier one.
            when (reader.selectName(options)) {
                // A null from the value adapter is rejected at once with unexpectedNull, naming
                // both the property and its JSON key, so an explicit JSON null fails here rather
                // than at the missing-key check.
                0 -> userId = longAdapter.fromJson(reader)
                    ?: throw unexpectedNull(
                        "userId", "user_id",
                        reader,
                    )

                1 -> overbid = booleanAdapter.fromJson(reader)
                    ?: throw unexpectedNull(
                        "overbid", "overbid",
                        reader,
                    )

                2 -> itemWon = booleanAdapter.fromJson(reader)
                    ?: throw unexpectedNull(
                        "itemWon", "item_won",
                        reader,
                    )

                3 -> bidReceived = booleanAdapter.fromJson(reader)
                    ?: throw unexpectedNull(
                        "bidReceived", "bid_received",
                        reader,
                    )

                4 -> itemSold = booleanAdapter.fromJson(reader)
                    ?: throw unexpectedNull(
                        "itemSold", "item_sold",
                        reader,
                    )

                5 -> questionAsked = booleanAdapter.fromJson(reader)
                    ?: throw unexpectedNull(
                        "questionAsked", "question_asked",
                        reader,
                    )

                6 -> answerReceived = booleanAdapter.fromJson(reader)
                    ?: throw unexpectedNull(
                        "answerReceived", "answer_received",
                        reader,
                    )

                7 -> saveSearch = booleanAdapter.fromJson(reader)
                    ?: throw unexpectedNull(
                        "saveSearch",
                        "save_search", reader,
                    )

                8 -> watchlistReminder = booleanAdapter.fromJson(reader)
                    ?: throw unexpectedNull(
                        "watchlistReminder", "watchlist_reminder",
                        reader,
                    )

                -1 -> {
                    // selectName returns -1 for a name not in options and leaves that name
                    // unconsumed, so skipName is needed before skipValue discards the whole value,
                    // nested objects included; extra fields therefore do not fail parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Missing-key checks run in argument order, so with both item_won and item_sold absent the
        // error names itemWon.
        return PushNotificationRequest(
            userId = userId ?: throw missingProperty("userId", "user_id", reader),
            overbid = overbid ?: throw missingProperty("overbid", "overbid", reader),
            itemWon = itemWon ?: throw missingProperty("itemWon", "item_won", reader),
            bidReceived = bidReceived ?: throw missingProperty("bidReceived", "bid_received", reader),
            itemSold = itemSold ?: throw missingProperty("itemSold", "item_sold", reader),
            questionAsked = questionAsked ?: throw missingProperty(
                "questionAsked", "question_asked",
                reader,
            ),
            answerReceived = answerReceived ?: throw missingProperty(
                "answerReceived", "answer_received",
                reader,
            ),
            saveSearch = saveSearch ?: throw missingProperty(
                "saveSearch", "save_search",
                reader,
            ),
            watchlistReminder = watchlistReminder ?: throw missingProperty(
                "watchlistReminder", "watchlist_reminder",
                reader,
            ),
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: PushNotificationRequest?,
    ) {
        // The parameter is nullable only to match the JsonAdapter signature; a null value throws
        // instead of writing JSON null, unless the adapter is wrapped with nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every key is written every time in this order, whatever order fromJson accepted them in.
        writer.beginObject()
        writer.name("user_id")
        longAdapter.toJson(writer, value_.userId)
        writer.name("overbid")
        booleanAdapter.toJson(writer, value_.overbid)
        writer.name("item_won")
        booleanAdapter.toJson(writer, value_.itemWon)
        writer.name("bid_received")
        booleanAdapter.toJson(writer, value_.bidReceived)
        writer.name("item_sold")
        booleanAdapter.toJson(writer, value_.itemSold)
        writer.name("question_asked")
        booleanAdapter.toJson(writer, value_.questionAsked)
        writer.name("answer_received")
        booleanAdapter.toJson(writer, value_.answerReceived)
        writer.name("save_search")
        booleanAdapter.toJson(writer, value_.saveSearch)
        writer.name("watchlist_reminder")
        booleanAdapter.toJson(writer, value_.watchlistReminder)
        writer.endObject()
    }

    /**
     * 45 is the exact length of the returned text: 21 characters for the prefix and opening
     * parenthesis, 23 for the type name, 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(45) { append("GeneratedJsonAdapter(PushNotificationRequest)") }
}
