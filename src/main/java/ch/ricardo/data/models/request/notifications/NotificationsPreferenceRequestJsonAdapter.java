/*
 * Converts between NotificationsPreferenceRequest and a flat JSON object with one long and eight
 * boolean keys. The constructor gets a long adapter and a boolean adapter from Moshi, and every
 * flag shares the boolean one. fromJson gathers values by key index into nullable locals and
 * builds the request only if all nine keys were present and non-null. toJson always writes all
 * nine keys in the options order. The options order and the case numbers in fromJson must stay
 * aligned.
 */
package ch.ricardo.data.models.request.notifications;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.internal.Util;

import java.io.IOException;
import java.util.Objects;
import java.util.Set;

import kotlin.collections.EmptySet;

public final class NotificationsPreferenceRequestJsonAdapter extends JsonAdapter {
    public final JsonReader.Options options;
    /**
     * Obtained for the primitive long type and used for user_id in both directions.
     */
    public final JsonAdapter<Long> longAdapter;
    /**
     * Requested under the name overbid, yet used for all eight flags; each flag's own JSON key
     * comes from the writer.name calls and from options.
     */
    public final JsonAdapter<Boolean> booleanAdapter;

    public NotificationsPreferenceRequestJsonAdapter(Moshi moshi) {
        super();
        // Index order: user_id 0, overbid 1, item_won 2, bid_received 3, item_sold 4,
        // question_asked 5, answer_received 6, save_search 7, watchlist_reminder 8.
        JsonReader.Options names = JsonReader.Options.of("user_id", "overbid", "item_won", "bid_received", "item_sold", "question_asked", "answer_received", "save_search", "watchlist_reminder");
        this.options = names;
        Class<Long> longType = Long.TYPE;
        EmptySet noAnnotations = EmptySet.INSTANCE;
        JsonAdapter adapter = moshi.adapter(longType, (Set) noAnnotations, "userId");
        this.longAdapter = adapter;
        adapter = moshi.adapter(Boolean.TYPE, (Set) noAnnotations, "overbid");
        this.booleanAdapter = adapter;
    }

    @Override
    public String toString() {
        return "GeneratedJsonAdapter(NotificationsPreferenceRequest)";
    }

    @Override
    public Object fromJson(JsonReader reader) throws IOException {
        reader.beginObject();
        // Nine boxed locals, all starting as null, so each one records whether its key has been
        // read. A repeated key simply overwrites the earlier value.
        Boolean watchlistReminder = null;
        Boolean saveSearch = null;
        Boolean answerReceived = null;
        Boolean questionAsked = null;
        Boolean itemSold = null;
        Boolean bidReceived = null;
        Boolean itemWon = null;
        Boolean overbid = null;
        Long userId = null;
        while(reader.hasNext()) {

            switch(reader.selectName(this.options)) {
                // Keys outside the options list are skipped together with their values, so extra
                // fields in the payload do no harm.
                case -1:
                    reader.skipName();
                    reader.skipValue();
                    break;
                case 0:
                    Long parsedUserId = this.longAdapter.fromJson(reader);
                    if (parsedUserId == null) {
                        // A user_id given as JSON null is rejected here, before the missing-key
                        // checks run.
                        throw Util.unexpectedNull("userId", "user_id", reader);
                    }
                    userId = parsedUserId.longValue();
                    break;
                case 1:
                    Boolean parsedOverbid = this.booleanAdapter.fromJson(reader);
                    if (parsedOverbid == null) {
                        throw Util.unexpectedNull("overbid", "overbid", reader);
                    }
                    overbid = parsedOverbid.booleanValue();
                    break;
                case 2:

                    Boolean parsedItemWon = this.booleanAdapter.fromJson(reader);
                    if (parsedItemWon == null) {
                        throw Util.unexpectedNull("itemWon", "item_won", reader);
                    }

                    itemWon = parsedItemWon.booleanValue();
                    break;
                case 3:
                    Boolean parsedBidReceived = this.booleanAdapter.fromJson(reader);
                    if (parsedBidReceived == null) {
                        throw Util.unexpectedNull("bidReceived", "bid_received", reader);
                    }
                    bidReceived = parsedBidReceived.booleanValue();
                    break;
                case 4:
                    Boolean parsedItemSold = this.booleanAdapter.fromJson(reader);
                    if (parsedItemSold == null) {
                        throw Util.unexpectedNull("itemSold", "item_sold", reader);
                    }
                    itemSold = parsedItemSold.booleanValue();
                    break;
                case 5:
                    Boolean parsedQuestionAsked = this.booleanAdapter.fromJson(reader);
                    if (parsedQuestionAsked == null) {
                        throw Util.unexpectedNull("questionAsked", "question_asked", reader);
                    }
                    questionAsked = parsedQuestionAsked.booleanValue();
                    break;
                case 6:
                    Boolean parsedAnswerReceived = this.booleanAdapter.fromJson(reader);
                    if (parsedAnswerReceived == null) {
                        throw Util.unexpectedNull("answerReceived", "answer_received", reader);
                    }
                    answerReceived = parsedAnswerReceived.booleanValue();
                    break;
                case 7:
                    Boolean parsedSaveSearch = this.booleanAdapter.fromJson(reader);
                    if (parsedSaveSearch == null) {
                        throw Util.unexpectedNull("saveSearch", "save_search", reader);
                    }
                    saveSearch = parsedSaveSearch.booleanValue();
                    break;
                case 8:
                    // Index 8 is the last case, so control leaves the switch without a break.
                    Boolean parsedWatchlistReminder = this.booleanAdapter.fromJson(reader);
                    if (parsedWatchlistReminder == null) {
                        throw Util.unexpectedNull("watchlistReminder", "watchlist_reminder", reader);
                    }
                    watchlistReminder = parsedWatchlistReminder.booleanValue();
            }
        }

        reader.endObject();
        // Presence is checked for userId first and then for each flag in options order, and the
        // first gap is the one reported. JSON with only user_id and overbid fails naming
        // itemWon/item_won.
        if (userId == null) {
            throw Util.missingProperty("userId", "user_id", reader);
        } else {
            long userIdValue = userId;
            if (overbid == null) {
                throw Util.missingProperty("overbid", "overbid", reader);
            } else if (itemWon == null) {
                throw Util.missingProperty("itemWon", "item_won", reader);
            } else if (bidReceived == null) {
                throw Util.missingProperty("bidReceived", "bid_received", reader);
            } else if (itemSold == null) {
                throw Util.missingProperty("itemSold", "item_sold", reader);
            } else if (questionAsked == null) {
                throw Util.missingProperty("questionAsked", "question_asked", reader);
            } else if (answerReceived == null) {
                throw Util.missingProperty("answerReceived", "answer_received", reader);
            } else if (saveSearch == null) {
                throw Util.missingProperty("saveSearch", "save_search", reader);
            } else if (watchlistReminder == null) {
                throw Util.missingProperty("watchlistReminder", "watchlist_reminder", reader);
            } else {
                // Each Boolean is known to be non-null at this point, so unboxing into the
                // constructor's boolean parameters cannot throw.
                return new NotificationsPreferenceRequest(userIdValue, overbid, itemWon, bidReceived, itemSold, questionAsked, answerReceived, saveSearch, watchlistReminder);
            }
        }
    }

    @Override
    public void toJson(JsonWriter writer, Object value) throws IOException {
        NotificationsPreferenceRequest request = (NotificationsPreferenceRequest)value;
        // A null request fails here with a message that points to nullSafe(), before the object is
        // opened.
        Objects.requireNonNull(request, "value was null! Wrap in .nullSafe() to write nullable values.");
        writer.beginObject();
        writer.name("user_id");
        // The long field is boxed to Long for the delegate.
        this.longAdapter.toJson(writer, request.userId);
        writer.name("overbid");
        this.booleanAdapter.toJson(writer, request.overbid);
        writer.name("item_won");
        this.booleanAdapter.toJson(writer, request.itemWon);
        writer.name("bid_received");
        this.booleanAdapter.toJson(writer, request.bidReceived);
        writer.name("item_sold");
        this.booleanAdapter.toJson(writer, request.itemSold);
        writer.name("question_asked");
        this.booleanAdapter.toJson(writer, request.questionAsked);
        writer.name("answer_received");
        this.booleanAdapter.toJson(writer, request.answerReceived);
        writer.name("save_search");
        this.booleanAdapter.toJson(writer, request.saveSearch);
        writer.name("watchlist_reminder");
        this.booleanAdapter.toJson(writer, request.watchlistReminder);
        // Every key is written even when its flag is false, so the output always carries all nine
        // fields.
        writer.endObject();
    }
}
