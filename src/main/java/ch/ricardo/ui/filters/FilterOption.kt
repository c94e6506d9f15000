/*
 * A named filter choice with a string value and an optional count, parceled as two strings
 * followed by a flagged int so that a null count survives the round trip.
 */
package ch.ricardo.ui.filters

import android.os.Parcel
import android.os.Parcelable

data class FilterOption(
    val name: String,
    val value: String,
    val count: Int?
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(value)
        // presence flag, followed by the value when present
        if (count == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(count)
        }
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<FilterOption> {
        /**
         * Reads back in the order written: the flag decides whether an int follows, so a count of
         * 5 travels as 1 then 5, and null as a single 0.
         */
        override fun createFromParcel(parcel: Parcel) = FilterOption(
            parcel.readString()!!,
            parcel.readString()!!,
            if (parcel.readInt() == 0) null else parcel.readInt()
        )

        override fun newArray(size: Int): Array<FilterOption?> {
            return arrayOfNulls(size)
        }
    }
}
