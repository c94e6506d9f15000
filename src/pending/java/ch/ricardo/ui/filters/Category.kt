/*
 * Parcels a category filter holding one optional category id, and the no-argument constructor
 * gives the empty filter with no category selected. writeString and readString both carry null, so
 * an unset id round-trips as null.
 */
package ch.ricardo.ui.filters

import android.os.Parcel
import android.os.Parcelable

data class Category(
    val selectedCategoryId: String?
) : FilterType() {

    constructor() : this(selectedCategoryId = null)

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(selectedCategoryId)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Category> = object : Parcelable.Creator<Category> {
            override fun createFromParcel(parcel: Parcel): Category {
                return with(parcel) { Category(selectedCategoryId = readString()) }
            }

            override fun newArray(size: Int): Array<Category?> = arrayOfNulls(size)
        }
    }
}
