/*
 * Models an answer-received push notification keyed by one article id. The constructor forwards
 * the ANSWER_RECEIVED type value, R.id.productFragment and the id to NotificationType, and keeps
 * its own copy for equals, hashCode and toString. The object is parceled as that single string,
 * which Creator reads back into a new instance.
 */
package ch.ricardo.firebase;

import android.os.Parcel;
import android.os.Parcelable;

import com.qxl.Client.R;

import y0.s.b.n;

public final class AnswerReceivedNotification extends NotificationType {

    /**
     * Public and not final; equals, hashCode and toString read it at call time, so reassigning it
     * changes all three results.
     */
    public String articleId;

    @Override
    public String getArticleId() {
        return this.articleId;
    }

    @Override
    public boolean equals(Object obj) {
        // Identical references return true at once; otherwise the other object must be an
        // AnswerReceivedNotification and n.a must hold for both ids.
        if (this != obj) {
            return (obj instanceof AnswerReceivedNotification) && n.a(this.articleId, ((AnswerReceivedNotification) obj).articleId);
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
        StringBuilder builder = new StringBuilder("AnswerReceivedNotification(articleId=");
        builder.append(this.articleId);
        builder.append(")");
        return builder.toString();
    }

    public AnswerReceivedNotification(String articleId) {
        super(PushNotificationType.ANSWER_RECEIVED.getValue(), R.id.productFragment, articleId);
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
            return new AnswerReceivedNotification(parcel.readString());
        }

        @Override
        public Object[] newArray(int i) {
            return new AnswerReceivedNotification[i];
        }
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        n.f(parcel, "parcel");
        // Only articleId is written; createFromParcel reads one string back, so any added field
        // must be written and read in the same order.
        parcel.writeString(this.articleId);
    }

    public static final Parcelable.Creator CREATOR = new Creator();
}
