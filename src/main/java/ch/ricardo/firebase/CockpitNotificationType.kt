/*
 * Holds a notification's type, title, message and saved-search id and passes them through an
 * Android Parcel: writeToParcel writes the four strings, and the CREATOR companion rebuilds the
 * object by reading them back in the same order.
 */
package ch.ricardo.firebase

import android.os.Parcel
import android.os.Parcelable

data class CockpitNotificationType(
    override val type: String,
    override val title: String,
    override val message: String,
    val savedSearchId: String
) : SystemNotificationType(type, title, message) {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) { 
        with(dest) {
            writeString(type)
            writeString(title)
            writeString(message)
            writeString(savedSearchId)
        }
    }

    companion object CREATOR : Parcelable.Creator<CockpitNotificationType> {
        /**
         * A null string in the parcel makes !! throw a NullPointerException instead of building
         * the object.
         */
        override fun createFromParcel(parcel: Parcel): CockpitNotificationType = CockpitNotificationType(
            type = parcel.readString()!!,
            title = parcel.readString()!!,
            message = parcel.readString()!!,
            savedSearchId = parcel.readString()!!
        )

        override fun newArray(size: Int): Array<CockpitNotificationType?> = arrayOfNulls(size)
    }
}
