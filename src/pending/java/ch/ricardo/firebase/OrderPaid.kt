/*
 * Carries the URL for an ORDER_PAID notification, handing the code, the webViewFragment
 * destination and the URL to NotificationType by position, and parcels only that URL.
 */
package ch.ricardo.firebase

import android.os.Parcel
import android.os.Parcelable

import com.qxl.Client.R

data class OrderPaid(override var url: String) : NotificationType(
    NotificationCode.ORDER_PAID.toString(),
    R.id.webViewFragment,
    url
) {

    companion object CREATOR : Parcelable.Creator<OrderPaid> {
        /**
         * Restores from the one string writeToParcel stored; the !! throws if it is null.
         */
        override fun createFromParcel(parcel: Parcel) =
            OrderPaid(parcel.readString()!!)

        override fun newArray(size: Int): Array<OrderPaid?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(url)
    }
}
