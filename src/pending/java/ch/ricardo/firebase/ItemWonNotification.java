/*
 * Models an item-won push notification holding a single article id. Creating it passes the
 * ITEM_WON type value, R.id.productFragment and the id to NotificationType; the subclass copy
 * drives equals, hashCode and toString. It round-trips through a Parcel as one string via
 * writeToParcel and Creator.
 */
package ch.ricardo.firebase;

import android.os.Parcel;
import android.os.Parcelable;

import com.qxl.Client.R;

import y0.s.b.n;

public final class ItemWonNotification extends NotificationType {

    /**
     * Read by getArticleId and every value method below.
     */
    public String articleId;

    @Override
    public String getArticleId() {
        return this.articleId;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            return (obj instanceof ItemWonNotification) && n.a(this.articleId, ((ItemWonNotification) obj).articleId);
        }
        return true;
    }

    @Override
    public int hashCode() {
        String articleId = this.articleId;
        // Example: two instances built from the same id string give the same hash; a null id gives
        // 0.
        if (articleId != null) {
            return articleId.hashCode();
        }
        return 0;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("ItemWonNotification(articleId=");
        builder.append(this.articleId);
        builder.append(")");
        return builder.toString();
    }

    public ItemWonNotification(String articleId) {
        // ITEM_WON.getValue() picks the type code handed to NotificationType alongside the layout
        // id.
        super(PushNotificationType.ITEM_WON.getValue(), R.id.productFragment, articleId);
        n.f(articleId, "articleId");
        this.articleId = articleId;
    }

    @Override
    public int describeContents() {
        // Zero means the parceled data holds no file descriptors.
        return 0;
    }

    public static final class Creator implements Parcelable.Creator {
        @Override
        public Object createFromParcel(Parcel parcel) {
            n.f(parcel, "in");
            return new ItemWonNotification(parcel.readString());
        }

        @Override
        public Object[] newArray(int i) {
            return new ItemWonNotification[i];
        }
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        n.f(parcel, "parcel");
        parcel.writeString(this.articleId);
    }

    /**
     * Android locates the Parcelable factory through this public static field named CREATOR.
     */
    public static final Parcelable.Creator CREATOR = new Creator();
}
