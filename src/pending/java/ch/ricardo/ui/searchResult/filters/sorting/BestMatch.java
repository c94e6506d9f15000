/*
 * One fixed sorting option, kept as a single shared instance that can pass through a Parcel.
 * Writing stores only the int 1, and reading checks that int and returns the same INSTANCE, so a
 * round trip never creates a second object.
 */
package ch.ricardo.ui.searchresult.filters.sorting;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import com.qxl.Client.R;

import y0.s.b.n;

@Keep
public final class BestMatch extends SortingType {

    /**
     * The constructor is private, so this is the only instance, and every successful read from a
     * Parcel returns this same reference.
     */
    public static final BestMatch INSTANCE = new BestMatch();
    public static final Parcelable.Creator CREATOR = new BestMatchCreator();

    public static final class BestMatchCreator implements Parcelable.Creator {
        @Override // android.os.Parcelable.Creator
        public final Object createFromParcel(Parcel parcel) {
            n.f(parcel, "in");
            // A nonzero int means an instance was written; a zero gives back null instead of an
            // object.
            if (parcel.readInt() != 0) {
                return BestMatch.INSTANCE;
            }
            return null;
        }

        @Override // android.os.Parcelable.Creator
        public final Object[] newArray(int i) {
            return new BestMatch[i];
        }
    }

    private BestMatch() {
        // Passes the label string resource, the int 0 and null to SortingType; the int differs per
        // option, for example 1 for CloseToEnd.
        super(R.string.Filters_Sorting_Relevance, 0, null);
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
