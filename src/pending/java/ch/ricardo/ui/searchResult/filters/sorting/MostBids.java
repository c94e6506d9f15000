/*
 * A parcelable sorting option held as one shared instance. Its parcel form is just the int 1, and
 * reading any nonzero int returns INSTANCE again, so no copies exist.
 */
package ch.ricardo.ui.searchresult.filters.sorting;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import com.qxl.Client.R;

import y0.s.b.n;

@Keep
public final class MostBids extends SortingType {

    /**
     * Sole instance, reachable here and through the creator; the constructor is private.
     */
    public static final MostBids INSTANCE = new MostBids();
    public static final Parcelable.Creator CREATOR = new MostBidsCreator();

    public static final class MostBidsCreator implements Parcelable.Creator {
        @Override // android.os.Parcelable.Creator
        public final Object createFromParcel(Parcel parcel) {
            n.f(parcel, "in");
            // Reading 0 yields null rather than an instance, while any other value yields
            // INSTANCE.
            if (parcel.readInt() != 0) {
                return MostBids.INSTANCE;
            }
            return null;
        }

        @Override // android.os.Parcelable.Creator
        public final Object[] newArray(int i) {
            return new MostBids[i];
        }
    }

    private MostBids() {
        // Gives SortingType the most-bids label resource, the int 5 and null.
        super(R.string.Filters_Sorting_MostBids, 5, null);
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
