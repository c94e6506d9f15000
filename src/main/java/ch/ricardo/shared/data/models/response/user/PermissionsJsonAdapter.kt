/*
 * Converts Permissions to and from JSON with Moshi's streaming reader and writer. fromJson matches
 * each key against a fixed options table and reads its value through one shared Boolean adapter
 * into a nullable local. It builds Permissions only after the closing brace, once it can check
 * that all eleven flags arrived. toJson writes the same eleven keys in the same order from the
 * object's properties. The position of each name in options is the branch number in fromJson, so
 * the table and the when branches must be changed together.
 */
package ch.ricardo.shared.data.models.response.user

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PermissionsJsonAdapter(moshi: Moshi) : JsonAdapter<Permissions>() {
    /**
     * Prepared name table: selectName returns a name's position here, so this order decides which
     * branch each key reaches; for example "log_in" is position 4 and fills logInValue.
     */
    private val options = JsonReader.Options.of(
        "ask_questions", "buy", "edit_profile", "list", "log_in", "promote_listings",
        "rate_transactions", "request_refunds", "save_articles", "save_searches", "save_sellers"
    )
    /**
     * One adapter decodes and encodes all eleven flags; the last argument only labels the property
     * in Moshi's error messages.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "askQuestions")
    override fun fromJson(reader: JsonReader): Permissions {
        reader.beginObject()
        // Each flag starts as null so that a key never seen can be told apart from a key whose
        // value was false.
        var askQuestionsValue: Boolean? = null
        var buyValue: Boolean? = null
        var editProfileValue: Boolean? = null
        var listValue: Boolean? = null
        var logInValue: Boolean? = null
        var promoteListingsValue: Boolean? = null
        var rateTransactionsValue: Boolean? = null
        var requestRefundsValue: Boolean? = null
        var saveArticlesValue: Boolean? = null
        var saveSearchesValue: Boolean? = null
        var saveSellersValue: Boolean? = null
        // Keys may come in any order, and a key that appears twice overwrites the value read
        // earlier.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // On -1 selectName leaves the unknown name unread, so the name must be skipped
                    // before its value, whatever type that value has.
                    reader.skipName()
                    reader.skipValue()
                }

                // A JSON null for a known key fails at once through unexpectedNull, which names
                // both the Kotlin property and the JSON key.
                0 -> askQuestionsValue =
                    booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("askQuestions", "ask_questions", reader)

                1 -> buyValue =
                    booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("buy", "buy", reader)

                2 -> editProfileValue =
                    booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("editProfile", "edit_profile", reader)

                3 -> listValue =
                    booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("list", "list", reader)

                4 -> logInValue =
                    booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("logIn", "log_in", reader)

                5 -> promoteListingsValue =
                    booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "promoteListings",
                        "promote_listings",
                        reader
                    )

                6 -> rateTransactionsValue =
                    booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "rateTransactions",
                        "rate_transactions",
                        reader
                    )

                7 -> requestRefundsValue =
                    booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "requestRefunds",
                        "request_refunds",
                        reader
                    )

                8 -> saveArticlesValue =
                    booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "saveArticles",
                        "save_articles",
                        reader
                    )

                9 -> saveSearchesValue =
                    booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "saveSearches",
                        "save_searches",
                        reader
                    )

                // The key is save_sellers but the property is saveSeller, so both names appear in
                // the error calls.
                10 -> saveSellersValue =
                    booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "saveSeller",
                        "save_sellers",
                        reader
                    )
            }
        }
        // Because the object is closed first, missing keys are reported only after the whole
        // object has been consumed.
        reader.endObject()
        // Any flag still null here was absent from the object, and the first such flag in argument
        // order raises missingProperty; for example, input lacking only "buy" reaches buyValue as
        // null and fails there.
        return Permissions(
            askQuestions = askQuestionsValue ?: throw Util.missingProperty(
                "askQuestions",
                "ask_questions",
                reader
            ),
            buy = buyValue ?: throw Util.missingProperty("buy", "buy", reader),
            editProfile = editProfileValue ?: throw Util.missingProperty(
                "editProfile",
                "edit_profile",
                reader
            ),
            list = listValue ?: throw Util.missingProperty("list", "list", reader),
            logIn = logInValue ?: throw Util.missingProperty("logIn", "log_in", reader),
            promoteListings = promoteListingsValue ?: throw Util.missingProperty(
                "promoteListings",
                "promote_listings",
                reader
            ),
            rateTransactions = rateTransactionsValue ?: throw Util.missingProperty(
                "rateTransactions",
                "rate_transactions",
                reader
            ),
            requestRefunds = requestRefundsValue ?: throw Util.missingProperty(
                "requestRefunds",
                "request_refunds",
                reader
            ),
            saveArticles = saveArticlesValue ?: throw Util.missingProperty(
                "saveArticles",
                "save_articles",
                reader
            ),
            saveSearches = saveSearchesValue ?: throw Util.missingProperty(
                "saveSearches",
                "save_searches",
                reader
            ),
            saveSeller = saveSellersValue ?: throw Util.missingProperty(
                "saveSeller",
                "save_sellers",
                reader
            )
        )
    }

    override fun toJson(writer: JsonWriter, value: Permissions?) {
        // A null Permissions cannot be written; as the message says, callers that need null output
        // must wrap the adapter with nullSafe.
        value ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        // Every flag is written, in options order, so an object written here decodes again through
        // fromJson.
        writer.beginObject()
        writer.name("ask_questions")
        booleanAdapter.toJson(writer, value.askQuestions)
        writer.name("buy")
        booleanAdapter.toJson(writer, value.buy)
        writer.name("edit_profile")
        booleanAdapter.toJson(writer, value.editProfile)
        writer.name("list")
        booleanAdapter.toJson(writer, value.list)
        writer.name("log_in")
        booleanAdapter.toJson(writer, value.logIn)
        writer.name("promote_listings")
        booleanAdapter.toJson(writer, value.promoteListings)
        writer.name("rate_transactions")
        booleanAdapter.toJson(writer, value.rateTransactions)
        writer.name("request_refunds")
        booleanAdapter.toJson(writer, value.requestRefunds)
        writer.name("save_articles")
        booleanAdapter.toJson(writer, value.saveArticles)
        writer.name("save_searches")
        booleanAdapter.toJson(writer, value.saveSearches)
        writer.name("save_sellers")
        booleanAdapter.toJson(writer, value.saveSeller)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(Permissions)"
}
