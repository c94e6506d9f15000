/*
 * A sorting option for descending total price, held as one shared instance. Its parcel form is the
 * int 1; the creator maps a nonzero int back to INSTANCE and a zero to null, so unparceling never
 * makes a second object.
 */
package ch.ricardo.ui.searchresult.filters.sorting;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import com.qxl.Client.R;

import y0.s.b.n;

@Keep
public final class TotalPricsDesc extends SortingType {

    /**
     * The sole instance, since the constructor is private, and the value unparceling returns.
     */
    public static final TotalPricsDesc INSTANCE = new TotalPricsDesc();
    public static final Parcelable.Creator CREATOR = new TotalPricsDescCreator();

    public static final class TotalPricsDescCreator implements Parcelable.Creator {
        @Override // android.os.Parcelable.Creator
        public final Object createFromParcel(Parcel parcel) {
            n.f(parcel, "in");
            // Zero yields null; any other int yields the shared INSTANCE.
            if (parcel.readInt() != 0) {
                return TotalPricsDesc.INSTANCE;
            }
            return null;
        }

        @Override // android.os.Parcelable.Creator
        public final Object[] newArray(int i) {
            return new TotalPricsDesc[i];
        }
    }

    private TotalPricsDesc() {
        // Passes the TotalPriceDesc label resource and the int 10 to SortingType; the ascending
        // counterpart uses 9.
        super(R.string.Filters_Sorting_TotalPriceDesc, 10, null);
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
