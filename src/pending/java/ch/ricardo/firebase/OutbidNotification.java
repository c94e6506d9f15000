/*
 * Models an outbid push notification tied to one article id. The constructor gives
 * NotificationType the OUTBID type value, R.id.productFragment and the id, and stores the id for
 * equality and hashing. Parceling carries only that id: writeToParcel emits it and Creator
 * constructs a fresh instance from it.
 */
package ch.ricardo.firebase;

import android.os.Parcel;
import android.os.Parcelable;

import com.qxl.Client.R;

import y0.s.b.n;

public final class OutbidNotification extends NotificationType {

    public String articleId;

    @Override
    public String getArticleId() {
        return this.articleId;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            // Equal when same reference, or when both are OutbidNotification and n.a holds for
            // their ids.
            return (obj instanceof OutbidNotification) && n.a(this.articleId, ((OutbidNotification) obj).articleId);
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
        // Example: id "42" yields OutbidNotification(articleId=42); a null id prints as null.
        StringBuilder builder = new StringBuilder("OutbidNotification(articleId=");
        builder.append(this.articleId);
        builder.append(")");
        return builder.toString();
    }

    public OutbidNotification(String articleId) {
        super(PushNotificationType.OUTBID.getValue(), R.id.productFragment, articleId);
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
            // The string read here is whatever writeToParcel wrote first, since only one value is
            // stored.
            return new OutbidNotification(parcel.readString());
        }

        @Override
        public Object[] newArray(int i) {
            return new OutbidNotification[i];
        }
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        n.f(parcel, "parcel");
        // Writing exactly one string keeps the layout in step with createFromParcel.
        parcel.writeString(this.articleId);
    }

    public static final Parcelable.Creator CREATOR = new Creator();
}
