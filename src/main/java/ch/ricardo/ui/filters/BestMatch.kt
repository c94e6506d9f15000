/*
 * Singleton sort option that hands a label string resource and 0 to SortingType; parceling writes
 * one int, and unparceling returns this same instance rather than a copy.
 */
package ch.ricardo.ui.filters

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.qxl.Client.R

@Keep
object BestMatch : SortingType(R.string.Filters_Sorting_Relevance, 0) {
    class BestMatchCreator : Parcelable.Creator<BestMatch> {
        override fun createFromParcel(parcel: Parcel): BestMatch {
            // Consumes the int written by writeToParcel to keep the parcel position in step; the
            // value is ignored.
            parcel.readInt()
            return BestMatch
        }

        override fun newArray(size: Int): Array<BestMatch?> {
            return arrayOfNulls(size)
        }
    }

    @JvmField
    val CREATOR: Parcelable.Creator<BestMatch> = BestMatchCreator()

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
    }
}
