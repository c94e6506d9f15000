package ch.ricardo.data.models.request.notifications;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonDataException;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.internal.Util;

import java.io.IOException;
import java.util.Objects;
import java.util.Set;

import kotlin.collections.EmptySet;

/**
 * This is the generated Moshi adapter for NotificationsPreferenceRequest. All nine keys are
 * required when reading.
 */
public final class NotificationsPreferenceRequestJsonAdapter extends JsonAdapter {
    public final JsonReader.Options options;
    public final JsonAdapter<Long> longAdapter;
    public final JsonAdapter<Boolean> booleanAdapter;

    public NotificationsPreferenceRequestJsonAdapter(Moshi moshi) {
        super();
        // The position of each name is the index selectName returns, and cases 0 to 8 below rely
        // on this order.
        JsonReader.Options names = JsonReader.Options.of("user_id", "overbid", "item_won", "bid_received", "item_sold", "question_asked", "answer_received", "save_search", "watchlist_reminder");
        this.options = names;
        Class<Long> longType = Long.TYPE;
        EmptySet noAnnotations = EmptySet.INSTANCE;
        // The one long adapter reads user_id, the only numeric key.
        JsonAdapter adapter = moshi.adapter(longType, (Set) noAnnotations, "userId");
        this.longAdapter = adapter;
        // One boolean adapter is shared by all eight flags.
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
        // Each boxed local stays null until its key is read, which is how the checks after the
        // loop detect absent keys.
        Boolean watchlistReminder = null;
        Boolean saveSearch = null;
        Boolean answerReceived = null;
        Boolean questionAsked = null;
        Boolean itemSold = null;
        Boolean bidReceived = null;
        Boolean itemWon = null;
        Boolean overbid = null;
        Long userId = null;
        JsonReader reader1 = reader;
        while(reader1.hasNext()) {

            switch(reader1.selectName(this.options)) {
                // Unrecognised keys are skipped together with their values, so additional input
                // fields are tolerated.
                case -1:
                    reader1.skipName();
                    reader1.skipValue();
                    break;
                case 0:
                    Long parsedUserId = this.longAdapter.fromJson(reader1);
                    // A JSON null for any of these keys throws immediately, and the error names
                    // both the Java field and the JSON key.
                    if (parsedUserId == null) {
                        JsonDataException nonNull = Util.unexpectedNull("userId", "user_id", reader1);
                        throw nonNull;
                    }
                    userId = parsedUserId.longValue();
                    break;
                case 1:
                    Boolean parsedOverbid = this.booleanAdapter.fromJson(reader1);
                    if (parsedOverbid == null) {
                        JsonDataException nonNull = Util.unexpectedNull("overbid", "overbid", reader1);
                        throw nonNull;
                    }
                    overbid = parsedOverbid.booleanValue();
                    break;
                case 2:

                    Boolean parsedItemWon = this.booleanAdapter.fromJson(reader1);
                    if (parsedItemWon == null) {
                        JsonDataException nonNull = Util.unexpectedNull("itemWon", "item_won", reader1);
                        throw nonNull;
                    }

                    itemWon = parsedItemWon.booleanValue();
                    break;
                case 3:
                    Boolean parsedBidReceived = this.booleanAdapter.fromJson(reader1);
                    if (parsedBidReceived == null) {
                        JsonDataException nonNull = Util.unexpectedNull("bidReceived", "bid_received", reader1);
                        throw nonNull;
                    }
                    bidReceived = parsedBidReceived.booleanValue();
                    break;
                case 4:
                    Boolean parsedItemSold = this.booleanAdapter.fromJson(reader1);
                    if (parsedItemSold == null) {
                        JsonDataException nonNull = Util.unexpectedNull("itemSold", "item_sold", reader1);
                        throw nonNull;
                    }
                    itemSold = parsedItemSold.booleanValue();
                    break;
                case 5:
                    Boolean parsedQuestionAsked = this.booleanAdapter.fromJson(reader1);
                    if (parsedQuestionAsked == null) {
                        JsonDataException nonNull = Util.unexpectedNull("questionAsked", "question_asked", reader1);
                        throw nonNull;
                    }
                    questionAsked = parsedQuestionAsked.booleanValue();
                    break;
                case 6:
                    Boolean parsedAnswerReceived = this.booleanAdapter.fromJson(reader1);
                    if (parsedAnswerReceived == null) {
                        JsonDataException nonNull = Util.unexpectedNull("answerReceived", "answer_received", reader1);
                        throw nonNull;
                    }
                    answerReceived = parsedAnswerReceived.booleanValue();
                    break;
                case 7:
                    Boolean parsedSaveSearch = this.booleanAdapter.fromJson(reader1);
                    if (parsedSaveSearch == null) {
                        JsonDataException nonNull = Util.unexpectedNull("saveSearch", "save_search", reader1);
                        throw nonNull;
                    }
                    saveSearch = parsedSaveSearch.booleanValue();
                    break;
                case 8:
                    Boolean parsedWatchlistReminder = this.booleanAdapter.fromJson(reader1);
                    if (parsedWatchlistReminder == null) {
                        JsonDataException nonNull = Util.unexpectedNull("watchlistReminder", "watchlist_reminder", reader1);
                        throw nonNull;
                    }
                    // If a key repeats, the last value read replaces the earlier one.
                    watchlistReminder = parsedWatchlistReminder.booleanValue();
            }
        }

        reader1.endObject();
        // Missing keys are checked in declaration order, from user_id through watchlist_reminder.
        // Only the first absent key is reported.
        if (userId == null) {
            JsonDataException missingProperty = Util.missingProperty("userId", "user_id", reader1);
            throw missingProperty;
        } else {
            // Unboxing is reached only after the null check above.
            long userIdValue = userId;
            if (overbid == null) {
                JsonDataException missingProperty = Util.missingProperty("overbid", "overbid", reader1);
                throw missingProperty;
            } else if (itemWon == null) {
                JsonDataException missingProperty = Util.missingProperty("itemWon", "item_won", reader1);
                throw missingProperty;
            } else if (bidReceived == null) {
                JsonDataException missingProperty = Util.missingProperty("bidReceived", "bid_received", reader1);
                throw missingProperty;
            } else if (itemSold == null) {
                JsonDataException missingProperty = Util.missingProperty("itemSold", "item_sold", reader1);
                throw missingProperty;
            } else if (questionAsked == null) {
                JsonDataException missingProperty = Util.missingProperty("questionAsked", "question_asked", reader1);
                throw missingProperty;
            } else if (answerReceived == null) {
                JsonDataException missingProperty = Util.missingProperty("answerReceived", "answer_received", reader1);
                throw missingProperty;
            } else if (saveSearch == null) {
                JsonDataException missingProperty = Util.missingProperty("saveSearch", "save_search", reader1);
                throw missingProperty;
            } else if (watchlistReminder == null) {
                JsonDataException missingProperty = Util.missingProperty("watchlistReminder", "watchlist_reminder", reader1);
                throw missingProperty;
            } else {
                return new NotificationsPreferenceRequest(userIdValue, overbid, itemWon, bidReceived, itemSold, questionAsked, answerReceived, saveSearch, watchlistReminder);
            }
        }
    }

    @Override
    public void toJson(JsonWriter writer, Object value) throws IOException {
        NotificationsPreferenceRequest request = (NotificationsPreferenceRequest)value;
        // A null request is rejected here. Writing null requires the nullSafe wrapper.
        Objects.requireNonNull(request, "value was null! Wrap in .nullSafe() to write nullable values.");
        writer.beginObject();
        writer.name("user_id");
        // All nine keys are always written, in the same order they are read. A value written here
        // and read back by fromJson therefore satisfies every required-key check.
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
        writer.endObject();
    }
}
