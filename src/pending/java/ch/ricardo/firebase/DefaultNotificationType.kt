package ch.ricardo.firebase

import android.os.Parcel
import android.os.Parcelable
import notification.Bid2

data class DefaultNotificationType(
    override val title: String,
    override val message: String
) : NotificationType(Bid2.DEFAULT.toString(), title, message) {
    override fun describeContents(): Int = 0

    /**
     * type is not written because the constructor always sets it from Bid2.DEFAULT. Only title and
     * message travel.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(message)
    }

    companion object CREATOR : Parcelable.Creator<DefaultNotificationType> {
        /**
         * Reads in the same order writeToParcel writes.
         */
        override fun createFromParcel(parcel: Parcel): DefaultNotificationType = DefaultNotificationType(
            title = parcel.readString()!!,
            message = parcel.readString()!!
        )

        override fun newArray(size: Int): Array<DefaultNotificationType?> = arrayOfNulls(size)
    }
}
