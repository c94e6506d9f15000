/*
 * Holds an article push with its article id and an optional price offer id. As a
 * SystemNotificationType, it is shown only to logged-in users.
 */
package ch.ricardo.firebase

import android.os.Parcel
import android.os.Parcelable

data class PDPNotificationType(
    override val type: String,
    override val title: String,
    override val message: String,
    val articleId: String,
    val priceOfferId: String?
) : SystemNotificationType(type, title, message), Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(type)
        parcel.writeString(title)
        parcel.writeString(message)
        parcel.writeString(articleId)
        // writeString accepts null, so a missing priceOfferId round-trips as null.
        // createFromParcel reads it last and without !!, matching this order.
        parcel.writeString(priceOfferId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PDPNotificationType> {
        override fun createFromParcel(parcel: Parcel): PDPNotificationType {
            return PDPNotificationType(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<PDPNotificationType?> {
            return arrayOfNulls(size)
        }
    }
}
