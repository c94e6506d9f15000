/*
 * Keeps the URL of an ORDER_SHIPPED notification, giving NotificationType the code, the
 * webViewFragment destination and the URL by position; the Parcel holds only the URL.
 */
package ch.ricardo.firebase

import android.os.Parcel
import android.os.Parcelable

import com.qxl.Client.R

data class OrderShipped(override var url: String) : NotificationType(
    NotificationCode.ORDER_SHIPPED.toString(),
    R.id.webViewFragment,
    url
) {

    companion object CREATOR : Parcelable.Creator<OrderShipped> {
        /**
         * Reads the sole string written below; a null value fails at the !! check.
         */
        override fun createFromParcel(parcel: Parcel) =
            OrderShipped(parcel.readString()!!)

        override fun newArray(size: Int): Array<OrderShipped?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(url)
    }
}
