/*
 * A deeplink action that carries one string, a source id, with value equality, hashing, toString
 * and parceling. writeToParcel stores just that string, and the creator reads it back and passes
 * it to the constructor, so two instances with the same source id compare equal after a round trip
 * even though they are different objects.
 */
package ch.ricardo.util.deeplinking;

import android.os.Parcel;
import android.os.Parcelable;

import y0.s.b.n;

public final class StripeAuthSuccess extends DeeplinkAction {

    public static final Parcelable.Creator CREATOR = new StripeAuthSuccessCreator();
    public final String sourceId;

    public static final class StripeAuthSuccessCreator implements Parcelable.Creator {
        @Override // android.os.Parcelable.Creator
        public final Object createFromParcel(Parcel parcel) {
            n.f(parcel, "in");
            // The single string read here must line up with the single write in writeToParcel.
            return new StripeAuthSuccess(parcel.readString());
        }

        @Override // android.os.Parcelable.Creator
        public final Object[] newArray(int i) {
            return new StripeAuthSuccess[i];
        }
    }

    public StripeAuthSuccess(String str) {
        super(null);
        n.f(str, "sourceId");
        this.sourceId = str;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            // Not equal to anything that is not a StripeAuthSuccess, or to one with a different
            // sourceId.
            if (!(obj instanceof StripeAuthSuccess) || !n.a(this.sourceId, ((StripeAuthSuccess) obj).sourceId)) {
                return false;
            }
            return true;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // The hash is the sourceId's own hash, or 0 when the field is null, which keeps it
        // consistent with equals.
        String str = this.sourceId;
        if (str != null) {
            return str.hashCode();
        }
        return 0;
    }

    @Override
    public String toString() {
        // Produces text such as StripeAuthSuccess(sourceId=s1).
        StringBuilder builder = new StringBuilder("StripeAuthSuccess(sourceId=");
        builder.append(this.sourceId);
        builder.append(")");
        return builder.toString();
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int i) {
        n.f(parcel, "parcel");
        // This is the only data written; adding a field means adding a matching read in the
        // creator, in the same order.
        parcel.writeString(this.sourceId);
    }
}
