/*
 * Holds a web URL and a buyer flag for an ORDER_FEEDBACK notification, passing the code, the
 * webViewFragment destination and the URL to NotificationType by position; forBuyer does not reach
 * the superclass.
 */
package ch.ricardo.firebase

import android.os.Parcel
import android.os.Parcelable

import com.qxl.Client.R

data class OrderFeedback(override var url: String, val forBuyer: Boolean) : NotificationType(
    NotificationCode.ORDER_FEEDBACK.toString(),
    R.id.webViewFragment,
    url
) {

    companion object CREATOR : Parcelable.Creator<OrderFeedback> {
        override fun createFromParcel(parcel: Parcel) =
            OrderFeedback(
                url = parcel.readString()!!,
                forBuyer = parcel.readInt() != 0
            )

        override fun newArray(size: Int): Array<OrderFeedback?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(url)
        // The flag is written as 1 or 0 after the URL; createFromParcel reads in that same order
        // and treats any non-zero int as true.
        parcel.writeInt(if (forBuyer) 1 else 0)
    }

}
