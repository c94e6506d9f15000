/*
 * A deeplink action that carries two strings, a source id and an order id, with value equality,
 * hashing, a readable toString and parceling. writeToParcel writes sourceId and then orderId, and
 * the creator reads two strings in that order and passes them to the constructor, whose first
 * parameter is sourceId. The read order, the write order and the constructor parameter order must
 * therefore stay in step, or the two ids swap silently.
 */
package ch.ricardo.util.deeplinking;

import android.os.Parcel;
import android.os.Parcelable;

import y0.s.b.n;

public final class OpenPaymentSuccess extends DeeplinkAction {

    public static final Parcelable.Creator CREATOR = new OpenPaymentSuccessCreator();
    public final String orderId;
    public final String sourceId;

    public static final class OpenPaymentSuccessCreator implements Parcelable.Creator {
        @Override // android.os.Parcelable.Creator
        public final Object createFromParcel(Parcel parcel) {
            n.f(parcel, "in");
            // The first string read becomes sourceId and the second becomes orderId, matching the
            // constructor's parameter order and the write order below.
            return new OpenPaymentSuccess(parcel.readString(), parcel.readString());
        }

        @Override // android.os.Parcelable.Creator
        public final Object[] newArray(int i) {
            return new OpenPaymentSuccess[i];
        }
    }

    /**
     * The parameter order is sourceId first, then orderId, even though the fields are declared the
     * other way round.
     */
    public OpenPaymentSuccess(String str, String str2) {
        super(null);
        n.f(str, "sourceId");
        n.f(str2, "orderId");
        this.sourceId = str;
        this.orderId = str2;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object obj) {
        // The same reference is equal at once; otherwise the result is true only for another
        // OpenPaymentSuccess whose sourceId and orderId both match.
        if (this != obj) {
            if (obj instanceof OpenPaymentSuccess) {
                OpenPaymentSuccess openPaymentSuccess = (OpenPaymentSuccess) obj;
                if (n.a(this.sourceId, openPaymentSuccess.sourceId) && n.a(this.orderId, openPaymentSuccess.orderId)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        String str = this.sourceId;
        int i = 0;
        // Computes 31 * hash(sourceId) + hash(orderId), with a null field counting as 0; for
        // example, field hashes 2 and 5 give 67.
        int hashCode = (str != null ? str.hashCode() : 0) * 31;
        String str2 = this.orderId;
        if (str2 != null) {
            i = str2.hashCode();
        }
        return hashCode + i;
    }

    @Override
    public String toString() {
        // Produces text such as OpenPaymentSuccess(sourceId=s1, orderId=o9).
        StringBuilder builder = new StringBuilder("OpenPaymentSuccess(sourceId=");
        builder.append(this.sourceId);
        builder.append(", orderId=");
        builder.append(this.orderId);
        builder.append(")");
        return builder.toString();
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int i) {
        n.f(parcel, "parcel");
        // sourceId goes first, because createFromParcel reads it first.
        parcel.writeString(this.sourceId);
        parcel.writeString(this.orderId);
    }
}
