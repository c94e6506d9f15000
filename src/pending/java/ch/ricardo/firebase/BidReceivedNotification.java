/*
 * Models a bid-received push notification that carries one article id. Construction hands
 * NotificationType the BID_RECEIVED value, R.id.productFragment and the id, while this class
 * stores the id for value-style equality and hashing. Parceling writes just the id, and Creator
 * rebuilds an equal instance from it.
 */
package ch.ricardo.firebase;

import android.os.Parcel;
import android.os.Parcelable;

import com.qxl.Client.R;

import y0.s.b.n;

public final class BidReceivedNotification extends NotificationType {

    /**
     * The whole identity of the object: equals and hashCode depend on nothing else.
     */
    public String articleId;

    @Override
    public String getArticleId() {
        return this.articleId;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            return (obj instanceof BidReceivedNotification) && n.a(this.articleId, ((BidReceivedNotification) obj).articleId);
        }
        return true;
    }

    @Override
    public int hashCode() {
        // A null id hashes to 0; any other id uses String.hashCode, so equal ids give equal
        // hashes.
        String articleId = this.articleId;
        if (articleId != null) {
            return articleId.hashCode();
        }
        return 0;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("BidReceivedNotification(articleId=");
        builder.append(this.articleId);
        builder.append(")");
        return builder.toString();
    }

    public BidReceivedNotification(String articleId) {
        // Java requires the super call first, so NotificationType receives articleId before n.f
        // runs on it.
        super(PushNotificationType.BID_RECEIVED.getValue(), R.id.productFragment, articleId);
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
            // Reads the single string written by writeToParcel and passes it straight to the
            // constructor.
            n.f(parcel, "in");
            return new BidReceivedNotification(parcel.readString());
        }

        @Override
        public Object[] newArray(int i) {
            return new BidReceivedNotification[i];
        }
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        n.f(parcel, "parcel");
        parcel.writeString(this.articleId);
    }

    public static final Parcelable.Creator CREATOR = new Creator();
}
