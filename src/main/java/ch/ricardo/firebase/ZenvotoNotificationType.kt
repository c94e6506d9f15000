package ch.ricardo.firebase

import android.os.Parcel
import android.os.Parcelable

data class ZenvotoNotificationType(
    override val title: String,
    override val message: String,
    val deepLink: String
) : NotificationType(PushNotificationType.ZENVOTO_PROMO.toString(), title, message) {
    override fun describeContents(): Int = 0

    /**
     * type is omitted because the constructor fixes it from PushNotificationType.ZENVOTO_PROMO. The three strings
     * must stay in the order createFromParcel reads them.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(title)
            writeString(message)
            writeString(deepLink)
        }
    }

    companion object CREATOR : Parcelable.Creator<ZenvotoNotificationType> {
        /**
         * Each !! throws on a null string.
         */
        override fun createFromParcel(parcel: Parcel): ZenvotoNotificationType = ZenvotoNotificationType(
            title = parcel.readString()!!,
            message = parcel.readString()!!,
            deepLink = parcel.readString()!!
        )

        override fun newArray(size: Int): Array<ZenvotoNotificationType?> = arrayOfNulls(size)
    }
}
