/*
 * Holds the article id for a BID_RECEIVED notification and passes the code, the productFragment
 * destination and that id to NotificationType; parceling saves and restores just the id string.
 */
package ch.ricardo.firebase

import android.os.Parcel
import android.os.Parcelable

import com.qxl.Client.R

data class BidReceived(override var articleId: String) : NotificationType(
    notificationCode = NotificationCode.BID_RECEIVED.toString(),
    navigationId = R.id.productFragment,
    navigationArticleId = articleId
) {

    companion object CREATOR : Parcelable.Creator<BidReceived> {
        /**
         * Reads the only field in the order it was written; a null string fails at the !! check.
         */
        override fun createFromParcel(parcel: Parcel) =
            BidReceived(parcel.readString()!!)

        override fun newArray(size: Int): Array<BidReceived?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(articleId)
    }
}
