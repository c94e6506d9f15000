/*
 * Models an item-sold push notification identified by one article id. The constructor passes the
 * ITEM_SOLD type value, R.id.productFragment and the id up to NotificationType and keeps the id
 * locally. equals and hashCode compare only that id, and Parcelable support writes and restores it
 * as one string.
 */
package ch.ricardo.firebase;

import android.os.Parcel;
import android.os.Parcelable;

import com.qxl.Client.R;

import y0.s.b.n;

public final class ItemSoldNotification extends NotificationType {

    public String articleId;

    @Override
    public String getArticleId() {
        return this.articleId;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            // Because the class is final, instanceof here admits only ItemSoldNotification,
            // keeping equals symmetric between the two sides.
            return (obj instanceof ItemSoldNotification) && n.a(this.articleId, ((ItemSoldNotification) obj).articleId);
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
        StringBuilder builder = new StringBuilder("ItemSoldNotification(articleId=");
        builder.append(this.articleId);
        builder.append(")");
        return builder.toString();
    }

    public ItemSoldNotification(String articleId) {
        // The same articleId value goes both to the superclass and to this class's own field.
        super(PushNotificationType.ITEM_SOLD.getValue(), R.id.productFragment, articleId);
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
            return new ItemSoldNotification(parcel.readString());
        }

        @Override
        public Object[] newArray(int i) {
            // Returns a typed array of the requested length with every slot null, as
            // Parcelable.Creator requires.
            return new ItemSoldNotification[i];
        }
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        n.f(parcel, "parcel");
        // The flags argument is ignored; one string is written whatever its value.
        parcel.writeString(this.articleId);
    }

    public static final Parcelable.Creator CREATOR = new Creator();
}
