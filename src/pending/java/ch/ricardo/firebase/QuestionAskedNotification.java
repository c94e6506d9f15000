/*
 * Models a question-asked push notification carrying one article id. It passes the QUESTION_ASKED
 * type value, R.id.productFragment and the id to NotificationType and also keeps the id itself.
 * equals, hashCode and toString all derive from that id, and Parcelable support saves and restores
 * it as a lone string.
 */
package ch.ricardo.firebase;

import android.os.Parcel;
import android.os.Parcelable;

import com.qxl.Client.R;

import y0.s.b.n;

public final class QuestionAskedNotification extends NotificationType {

    /**
     * Mutable public field; hash-based collections holding this object see a different hash if it
     * is reassigned.
     */
    public String articleId;

    @Override
    public String getArticleId() {
        return this.articleId;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            return (obj instanceof QuestionAskedNotification) && n.a(this.articleId, ((QuestionAskedNotification) obj).articleId);
        }
        return true;
    }

    @Override
    public int hashCode() {
        String articleId = this.articleId;
        // Null-safe: returns 0 instead of dereferencing a null id.
        if (articleId != null) {
            return articleId.hashCode();
        }
        return 0;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("QuestionAskedNotification(articleId=");
        builder.append(this.articleId);
        builder.append(")");
        return builder.toString();
    }

    public QuestionAskedNotification(String articleId) {
        // The first two arguments fix this type's code and R.id.productFragment; only the third
        // varies per instance.
        super(PushNotificationType.QUESTION_ASKED.getValue(), R.id.productFragment, articleId);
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
            // Parcel order matters: this reads the first string in the parcel as the article id.
            return new QuestionAskedNotification(parcel.readString());
        }

        @Override
        public Object[] newArray(int i) {
            return new QuestionAskedNotification[i];
        }
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        n.f(parcel, "parcel");
        parcel.writeString(this.articleId);
    }

    /**
     * Shared single Creator instance that the Parcelable machinery uses to unmarshal this type.
     */
    public static final Parcelable.Creator CREATOR = new Creator();
}
