/*
 * Carries a user id and eight on/off notification flags, which Moshi serializes under snake_case
 * keys taken from the @Json annotations. equals, hashCode and toString cover all nine fields. The
 * fields are public and not final, so any change after construction also changes equality and the
 * hash.
 */
package ch.ricardo.data.models.request.notifications;

import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;

@JsonClass(generateAdapter = true)
public final class NotificationsPreferenceRequest {

    /**
     * Mutable: if an instance sits in a HashSet or is a HashMap key, changing this or any flag
     * changes its hashCode and the lookup stops finding it.
     */
    public long userId;

    public boolean overbid;

    public boolean itemWon;

    public boolean bidReceived;

    public boolean itemSold;

    public boolean questionAsked;

    public boolean answerReceived;

    /**
     * Travels under the key save_search.
     */
    public boolean saveSearch;

    public boolean watchlistReminder;


    public NotificationsPreferenceRequest(@Json(name = "user_id") long userId,
                                          boolean overbid,
                                          @Json(name = "item_won") boolean itemWon,
                                          @Json(name = "bid_received") boolean bidReceived,
                                          @Json(name = "item_sold") boolean itemSold,
                                          @Json(name = "question_asked") boolean questionAsked,
                                          @Json(name = "answer_received") boolean answerReceived,
                                          @Json(name = "save_search") boolean saveSearch,
                                          @Json(name = "watchlist_reminder") boolean watchlistReminder) {
        this.userId = userId;
        this.overbid = overbid;
        this.itemWon = itemWon;
        this.bidReceived = bidReceived;
        this.itemSold = itemSold;
        this.questionAsked = questionAsked;
        this.answerReceived = answerReceived;
        this.saveSearch = saveSearch;
        this.watchlistReminder = watchlistReminder;
    }

    /**
     * Returns a new instance built only from the arguments, leaving this one unchanged.
     */
    public final NotificationsPreferenceRequest copy(@Json(name = "user_id") long userId,
                                                     boolean overbid,
                                                     @Json(name = "item_won") boolean itemWon,
                                                     @Json(name = "bid_received") boolean bidReceived,
                                                     @Json(name = "item_sold") boolean itemSold,
                                                     @Json(name = "question_asked") boolean questionAsked,
                                                     @Json(name = "answer_received") boolean answerReceived,
                                                     @Json(name = "save_search") boolean saveSearch,
                                                     @Json(name = "watchlist_reminder") boolean watchlistReminder) {
        return new NotificationsPreferenceRequest(userId, overbid, itemWon, bidReceived, itemSold, questionAsked, answerReceived, saveSearch, watchlistReminder);
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof NotificationsPreferenceRequest) {
                NotificationsPreferenceRequest request = (NotificationsPreferenceRequest)other;
                // Every field is a primitive, so == compares values directly and no null handling
                // is needed.
                return userId == request.userId && overbid == request.overbid && itemWon == request.itemWon && bidReceived == request.bidReceived && itemSold == request.itemSold && questionAsked == request.questionAsked && answerReceived == request.answerReceived && saveSearch == request.saveSearch && watchlistReminder == request.watchlistReminder;
            } else {
                return false;
            }
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        // Long.hashCode folds the high 32 bits into the low ones, so a userId of 5 hashes to 5.
        int userIdHash = Long.hashCode(userId);
        int base = userIdHash * 31;
        boolean flag = overbid;
        int flagInt;
        // Each flag below adds 1 if true and 0 if false; the byte and the branch give the same
        // value either way.
        byte firstFlag = (byte)(flag ? 1 : 0);
        int result;
        if (flag) {
            result = 1;
        } else {
            result = firstFlag;
        }

        // Unrolled, the result is h*31^9 + overbid*31^8 + ... + watchlistReminder, with int
        // overflow wrapping around.
        result = (base + result) * 31;
        flag = itemWon;
        flagInt = flag ? 1 : 0;
        byte flagByte = (byte)flagInt;
        byte term;
        if (flag) {
            term = 1;
        } else {
            term = flagByte;
        }

        result = (result + term) * 31;
        flag = bidReceived;
        flagInt = flag ? 1 : 0;
        flagByte = (byte)flagInt;
        if (flag) {
            term = 1;
        } else {
            term = flagByte;
        }

        result = (result + term) * 31;
        flag = itemSold;
        flagInt = flag ? 1 : 0;
        flagByte = (byte)flagInt;
        if (flag) {
            term = 1;
        } else {
            term = flagByte;
        }

        result = (result + term) * 31;
        flag = questionAsked;
        flagInt = flag ? 1 : 0;
        flagByte = (byte)flagInt;
        if (flag) {
            term = 1;
        } else {
            term = flagByte;
        }

        result = (result + term) * 31;
        flag = answerReceived;
        flagInt = flag ? 1 : 0;
        flagByte = (byte)flagInt;
        if (flag) {
            term = 1;
        } else {
            term = flagByte;
        }

        result = (result + term) * 31;
        flag = saveSearch;
        flagInt = flag ? 1 : 0;
        flagByte = (byte)flagInt;
        if (flag) {
            term = 1;
        } else {
            term = flagByte;
        }

        result = (result + term) * 31;
        flag = watchlistReminder;
        flagInt = flag ? 1 : 0;
        flagByte = (byte)flagInt;
        if (flag) {
            term = 1;
        } else {
            term = flagByte;
        }

        // With userId 0, only watchlistReminder true gives 1 and only saveSearch true gives 31;
        // userId 0 with every flag false gives 0.
        return result + term;
    }

    @Override
    public String toString() {
        // Labels each field by its Java name, not by its JSON key.
        StringBuilder builder = new StringBuilder("NotificationsPreferenceRequest(userId=");
        builder.append(userId);
        builder.append(", overbid=");
        builder.append(overbid);
        builder.append(", itemWon=");
        builder.append(itemWon);
        builder.append(", bidReceived=");
        builder.append(bidReceived);
        builder.append(", itemSold=");
        builder.append(itemSold);
        builder.append(", questionAsked=");
        builder.append(questionAsked);
        builder.append(", answerReceived=");
        builder.append(answerReceived);
        builder.append(", saveSearch=");
        builder.append(saveSearch);
        builder.append(", watchlistReminder=");
        builder.append(watchlistReminder);
        builder.append(")");
        return builder.toString();
    }
}
