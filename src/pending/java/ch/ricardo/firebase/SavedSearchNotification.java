/*
 * Models a saved-search push notification keyed by a saved search id rather than an article id.
 * Unlike the article-based types, it sends NotificationType the SAVED_SEARCH value,
 * R.id.cockpitFragment and a literal third argument, and does not override getArticleId. The id
 * lives only in this class, where it drives equals, hashCode, toString and parceling as one
 * string.
 */
package ch.ricardo.firebase;

import android.os.Parcel;
import android.os.Parcelable;

import com.qxl.Client.R;

import y0.s.b.n;

public final class SavedSearchNotification extends NotificationType {

    /**
     * Final, so equality and hashing stay fixed after construction.
     */
    public final String savedSearchId;

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            // Compares savedSearchId, not any article id held by the superclass.
            return (obj instanceof SavedSearchNotification) && n.a(this.savedSearchId, ((SavedSearchNotification) obj).savedSearchId);
        }
        return true;
    }

    @Override
    public int hashCode() {
        String savedSearchId = this.savedSearchId;
        if (savedSearchId != null) {
            return savedSearchId.hashCode();
        }
        return 0;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("SavedSearchNotification(savedSearchId=");
        builder.append(this.savedSearchId);
        builder.append(")");
        return builder.toString();
    }

    public SavedSearchNotification(String savedSearchId) {
        // savedSearchId is not forwarded to NotificationType; the third argument is a fixed
        // literal for every instance.
        super(PushNotificationType.SAVED_SEARCH.getValue(), R.id.cockpitFragment, "");
        n.f(savedSearchId, "savedSearchId");
        this.savedSearchId = savedSearchId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final class Creator implements Parcelable.Creator {
        @Override
        public Object createFromParcel(Parcel parcel) {
            n.f(parcel, "in");
            // Rebuilds the object from the one string written by writeToParcel.
            return new SavedSearchNotification(parcel.readString());
        }

        @Override
        public Object[] newArray(int i) {
            return new SavedSearchNotification[i];
        }
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        n.f(parcel, "parcel");
        // Only savedSearchId is stored; superclass state is recreated by the constructor on read.
        parcel.writeString(this.savedSearchId);
    }

    public static final Parcelable.Creator CREATOR = new Creator();
}
