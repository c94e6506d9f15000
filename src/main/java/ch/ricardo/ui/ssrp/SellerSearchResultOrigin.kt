/*
 * Records where a seller search result screen was opened from. It is a parcelable sealed type
 * whose one case, JalveTor, writes a single int and is rebuilt as the same object.
 */
package ch.ricardo.ui.ssrp

import android.os.Parcel
import android.os.Parcelable

sealed class SellerSearchResultOrigin : Parcelable {
    object JalveTor : SellerSearchResultOrigin() {

        @JvmField
        val CREATOR: Parcelable.Creator<JalveTor> = object : Parcelable.Creator<JalveTor> {
            override fun createFromParcel(parcel: Parcel): JalveTor {
                // Reads and discards the int that writeToParcel wrote, so the parcel position
                // stays in step; the object holds no state to restore.
                parcel.readInt()
                return JalveTor
            }

            override fun newArray(size: Int): Array<JalveTor?> {
                return arrayOfNulls(size)
            }
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(1)
        }

        override fun describeContents() = 0
    }
}
