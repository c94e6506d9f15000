/*
 * A deeplink action with no data, kept as one shared instance. It is parceled as the int 1, and
 * reading a nonzero int returns the same INSTANCE, so callers can compare it by reference.
 */
package ch.ricardo.util.deeplinking;

import android.os.Parcel;
import android.os.Parcelable;

import y0.s.b.n;

public final class StripeAuthFailed extends DeeplinkAction {

    /**
     * The constructor is private, so this is the only instance, and the creator returns it.
     */
    public static final StripeAuthFailed INSTANCE = new StripeAuthFailed();
    public static final Parcelable.Creator CREATOR = new StripeAuthFailedCreator();

    public static final class StripeAuthFailedCreator implements Parcelable.Creator {
        @Override // android.os.Parcelable.Creator
        public final Object createFromParcel(Parcel parcel) {
            n.f(parcel, "in");
            // A zero marker gives null; any other value gives INSTANCE.
            if (parcel.readInt() != 0) {
                return StripeAuthFailed.INSTANCE;
            }
            return null;
        }

        @Override // android.os.Parcelable.Creator
        public final Object[] newArray(int i) {
            return new StripeAuthFailed[i];
        }
    }

    private StripeAuthFailed() {
        // Hands null to DeeplinkAction; this action holds no fields of its own.
        super(null);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int i) {
        n.f(parcel, "parcel");
        // Singleton: only a presence marker is written.
        parcel.writeInt(1);
    }
}
