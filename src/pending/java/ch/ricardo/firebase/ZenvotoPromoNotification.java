/*
 * Models a promotional push notification that references one article id. The constructor forwards
 * the ZENVOTO_PROMO type value, R.id.productFragment and the id to NotificationType and keeps the
 * id for value semantics. Parcelable support writes that id as one string and Creator builds a new
 * instance from it.
 */
package ch.ricardo.firebase;

import android.os.Parcel;
import android.os.Parcelable;

import com.qxl.Client.R;

import y0.s.b.n;

public final class ZenvotoPromoNotification extends NotificationType {

    /**
     * Sole state compared by equals and hashed by hashCode.
     */
    public String articleId;

    @Override
    public String getArticleId() {
        return this.articleId;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            return (obj instanceof ZenvotoPromoNotification) && n.a(this.articleId, ((ZenvotoPromoNotification) obj).articleId);
        }
        return true;
    }

    @Override
    public int hashCode() {
        String articleId = this.articleId;
        if (articleId != null) {
            // Hash equals the id's String hash; null maps to 0.
            return articleId.hashCode();
        }
        return 0;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("ZenvotoPromoNotification(articleId=");
        builder.append(this.articleId);
        builder.append(")");
        return builder.toString();
    }

    public ZenvotoPromoNotification(String articleId) {
        // The super call must come first in Java, so the superclass gets the id before n.f is
        // applied to it.
        super(PushNotificationType.ZENVOTO_PROMO.getValue(), R.id.productFragment, articleId);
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
            // Reads back the single string that writeToParcel stored.
            return new ZenvotoPromoNotification(parcel.readString());
        }

        @Override
        public Object[] newArray(int i) {
            return new ZenvotoPromoNotification[i];
        }
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        n.f(parcel, "parcel");
        parcel.writeString(this.articleId);
    }

    /**
     * Public static CREATOR field that Android looks up by name to unparcel this class.
     */
    public static final Parcelable.Creator CREATOR = new Creator();
}
