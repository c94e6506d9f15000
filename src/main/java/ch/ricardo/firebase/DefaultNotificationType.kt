/*
 * Wraps a title and message as a notification whose type is always the DEFAULT value, and passes
 * it through an Android Parcel, where only those two strings are written and read back.
 */
package ch.ricardo.firebase

import android.os.Parcel
import android.os.Parcelable

data class DefaultNotificationType(
    override val title: String,
    override val message: String
) : NotificationType(PushNotificationType.DEFAULT.toString(), title, message) {
    override fun describeContents(): Int = 0

    /**
     * type is not written because the constructor always sets it from PushNotificationType.DEFAULT. Only title and
     * message travel.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(message)
    }

    companion object CREATOR : Parcelable.Creator<DefaultNotificationType> {
        /**
         * Reads title before message to match the write order, and a null entry makes !! throw.
         */
        override fun createFromParcel(parcel: Parcel): DefaultNotificationType = DefaultNotificationType(
            title = parcel.readString()!!,
            message = parcel.readString()!!
        )

        override fun newArray(size: Int): Array<DefaultNotificationType?> = arrayOfNulls(size)
    }
}
