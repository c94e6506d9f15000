/*
 * Parcels a location filter made of an optional zip code and an optional range, both strings. The
 * no-argument constructor gives the empty filter.
 */
package ch.ricardo.ui.filters

import android.os.Parcel
import android.os.Parcelable

data class Location(
    val zipCode: String?,
    val range: String?
) : FilterType() {

    constructor() : this(zipCode = null, range = null)

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(zipCode)
        out.writeString(range)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Location> = object : Parcelable.Creator<Location> {
            override fun createFromParcel(parcel: Parcel): Location {
                // The arguments are evaluated left to right, so the zip code is read first and the
                // range second, matching the write order; swapping them would exchange the two
                // values.
                return with(parcel) { Location(zipCode = readString(), range = readString()) }
            }

            override fun newArray(size: Int): Array<Location?> = arrayOfNulls(size)
        }
    }
}
