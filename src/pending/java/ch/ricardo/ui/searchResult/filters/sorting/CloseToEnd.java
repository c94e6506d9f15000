/*
 * A sorting option with one shared instance that can be parceled. Only the int 1 is written, and a
 * nonzero read resolves back to INSTANCE, so code comparing options by reference still works after
 * unparceling.
 */
package ch.ricardo.ui.searchresult.filters.sorting;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import com.qxl.Client.R;

import y0.s.b.n;

@Keep
public final class CloseToEnd extends SortingType {

    /**
     * This is the single instance; the constructor is private, and the creator below returns this
     * reference.
     */
    public static final CloseToEnd INSTANCE = new CloseToEnd();
    public static final Parcelable.Creator CREATOR = new CloseToEndCreator();

    public static final class CloseToEndCreator implements Parcelable.Creator {
        @Override // android.os.Parcelable.Creator
        public final Object createFromParcel(Parcel parcel) {
            n.f(parcel, "in");
            // A nonzero marker returns INSTANCE, and a zero returns null.
            if (parcel.readInt() != 0) {
                return CloseToEnd.INSTANCE;
            }
            return null;
        }

        @Override // android.os.Parcelable.Creator
        public final Object[] newArray(int i) {
            return new CloseToEnd[i];
        }
    }

    private CloseToEnd() {
        // Supplies the close-to-end label resource and the int 1; the other options pass different
        // ints, such as 0 for BestMatch.
        super(R.string.Filters_Sorting_CloseToEnd, 1, null);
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
