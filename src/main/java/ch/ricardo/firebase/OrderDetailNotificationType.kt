/*
 * Holds an order push, with its order id and whether it is meant for the buyer. It implements
 * Parcelable by hand so that it can travel as an Intent or notification extra.
 */
package ch.ricardo.firebase

import android.os.Parcel
import android.os.Parcelable

data class OrderDetailNotificationType(
    override val type: String,
    override val title: String,
    override val message: String,
    val orderId: String,
    val forBuyer: Boolean
) : NotificationType(type, title, message), Parcelable {

    /**
     * Fields are written in constructor order, and createFromParcel reads them back in that same
     * order, so changing one side alone shifts every later field. forBuyer is stored as 1 or 0.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(type)
        parcel.writeString(title)
        parcel.writeString(message)
        parcel.writeString(orderId)
        parcel.writeInt(if (forBuyer) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR so that Kotlin emits the static CREATOR field Android looks up. readString()!!
     * throws on null, and writeToParcel only writes non-null strings for these fields.
     */
    companion object CREATOR : Parcelable.Creator<OrderDetailNotificationType> {
        override fun createFromParcel(parcel: Parcel): OrderDetailNotificationType {
            return OrderDetailNotificationType(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<OrderDetailNotificationType?> {
            return arrayOfNulls(size)
        }
    }
}
