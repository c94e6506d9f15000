/*
 * Models a watchlist-reminder push notification that holds one article id. The constructor passes
 * the WATCHLIST_REMINDER type value, R.id.productFragment and the id to NotificationType and
 * stores the id again here. That field alone defines equality, hash and text form, and it is the
 * only value parceled and read back by Creator.
 */
package ch.ricardo.firebase;

import android.os.Parcel;
import android.os.Parcelable;

import com.qxl.Client.R;

import y0.s.b.n;

public final class WatchlistReminderNotification extends NotificationType {

    /**
     * Returned by getArticleId and compared in equals; reassigning it changes both.
     */
    public String articleId;

    @Override
    public String getArticleId() {
        return this.articleId;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            // Returns true for the same reference, else requires a WatchlistReminderNotification
            // whose id satisfies n.a against this one.
            return (obj instanceof WatchlistReminderNotification) && n.a(this.articleId, ((WatchlistReminderNotification) obj).articleId);
        }
        return true;
    }

    @Override
    public int hashCode() {
        String articleId = this.articleId;
        if (articleId != null) {
            return articleId.hashCode();
        }
        return 0;
    }

    @Override
    public String toString() {
        // Example: id "7" gives WatchlistReminderNotification(articleId=7).
        StringBuilder builder = new StringBuilder("WatchlistReminderNotification(articleId=");
        builder.append(this.articleId);
        builder.append(")");
        return builder.toString();
    }

    public WatchlistReminderNotification(String articleId) {
        // NotificationType receives this type's code, R.id.productFragment and the same id stored
        // below.
        super(PushNotificationType.WATCHLIST_REMINDER.getValue(), R.id.productFragment, articleId);
        n.f(articleId, "articleId");
        this.articleId = articleId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final class Creator implements Parcelable.Creator {
        @Override
        public Object createFromParcel(Parcel parcel) {
            n.f(parcel, "in");
            return new WatchlistReminderNotification(parcel.readString());
        }

        @Override
        public Object[] newArray(int i) {
            return new WatchlistReminderNotification[i];
        }
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        n.f(parcel, "parcel");
        // One string out here matches the one string read in createFromParcel.
        parcel.writeString(this.articleId);
    }

    public static final Parcelable.Creator CREATOR = new Creator();
}
