/*
 * Holds the article id for a ZENVOTO_PROMO notification, forwarding the code, the productFragment
 * destination and the id to NotificationType; parceling stores only that id.
 */
package ch.ricardo.firebase

import android.os.Parcel
import android.os.Parcelable

import com.qxl.Client.R

data class ZenvotoPromo(override var articleId: String) : NotificationType(
    notificationCode = NotificationCode.ZENVOTO_PROMO.toString(),
    navigationId = R.id.productFragment,
    navigationArticleId = articleId
) {

    companion object CREATOR : Parcelable.Creator<ZenvotoPromo> {
        /**
         * Rebuilds from the one string writeToParcel stored; the !! throws if that slot is null.
         */
        override fun createFromParcel(parcel: Parcel) =
            ZenvotoPromo(parcel.readString()!!)

        override fun newArray(size: Int): Array<ZenvotoPromo?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(articleId)
    }

}
