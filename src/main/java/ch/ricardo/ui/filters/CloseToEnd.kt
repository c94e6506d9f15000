/*
 * Singleton sort option that hands a label string resource and 1 to SortingType; it is parceled as
 * a single int, and reading it back returns this shared instance.
 */
package ch.ricardo.ui.filters

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.qxl.Client.R

@Keep
object CloseToEnd : SortingType(R.string.Filters_Sorting_CloseToEnd, 1) {
    class CloseToEndCreator : Parcelable.Creator<CloseToEnd> {
        override fun createFromParcel(parcel: Parcel): CloseToEnd {
            parcel.readInt()
            return CloseToEnd
        }

        override fun newArray(size: Int): Array<CloseToEnd?> {
            return arrayOfNulls(size)
        }
    }

    @JvmField
    val CREATOR: Parcelable.Creator<CloseToEnd> = CloseToEndCreator()

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
    }
}
