/*
 * Marks which feedback flow runs, as parcelable singletons that carry no data of their own.
 */
package ch.ricardo.feedback.domain.model

import android.os.Parcel
import android.os.Parcelable

sealed class FeedbackType : Parcelable {
    object Bidding : FeedbackType() {
        override fun describeContents(): Int = 0

        /**
         * Writes a single marker int, and the object restored depends on which CREATOR reads it,
         * not on this value.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeInt(1)

        @JvmField
        val CREATOR = object : Parcelable.Creator<Bidding> {
            // Reads and drops the marker so the parcel position matches what writeToParcel wrote,
            // then returns the singleton.
            override fun createFromParcel(parcel: Parcel) = Bidding.also { parcel.readInt() }
            override fun newArray(size: Int) = arrayOfNulls<Bidding>(size)
        }
    }

    object Listing : FeedbackType() {
        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeInt(1)

        @JvmField
        val CREATOR = object : Parcelable.Creator<Listing> {
            override fun createFromParcel(parcel: Parcel) = Listing.also { parcel.readInt() }
            override fun newArray(size: Int) = arrayOfNulls<Listing>(size)
        }
    }
}
