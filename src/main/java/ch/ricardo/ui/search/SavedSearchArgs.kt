/*
 * Search arguments that point at one saved search by its id, made Parcelable by hand so the id can
 * be passed in a Bundle.
 */
package ch.ricardo.ui.search

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class SavedSearchArgs(val savedSearchId: String) : SearchArgs(), Parcelable {

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SavedSearchArgs> {
            override fun createFromParcel(parcel: Parcel) = SavedSearchArgs(
                savedSearchId = parcel.readString()!!,
            )

            override fun newArray(size: Int) = arrayOfNulls<SavedSearchArgs?>(size)
        }
    }

    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(savedSearchId)
    }
}
