/*
 * A singleton sorting option that survives parceling by identity. writeToParcel stores the int 1,
 * and the creator turns any nonzero int back into INSTANCE instead of constructing an object.
 */
package ch.ricardo.ui.searchresult.filters.sorting;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import com.qxl.Client.R;

import y0.s.b.n;

@Keep
public final class Newest extends SortingType {

    /**
     * The one instance; the private constructor prevents others, and unparceling returns this
     * reference.
     */
    public static final Newest INSTANCE = new Newest();
    public static final Parcelable.Creator CREATOR = new NewestCreator();

    public static final class NewestCreator implements Parcelable.Creator {
        @Override // android.os.Parcelable.Creator
        public final Object createFromParcel(Parcel parcel) {
            n.f(parcel, "in");
            // Nonzero means present and maps to INSTANCE; zero maps to null.
            if (parcel.readInt() != 0) {
                return Newest.INSTANCE;
            }
            return null;
        }

        @Override // android.os.Parcelable.Creator
        public final Object[] newArray(int i) {
            return new Newest[i];
        }
    }

    private Newest() {
        // Passes the newest label resource and the int 2 up to SortingType.
        super(R.string.Filters_Sorting_Newest, 2, null);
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
