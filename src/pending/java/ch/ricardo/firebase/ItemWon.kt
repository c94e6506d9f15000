/*
 * Stores the article id behind an ITEM_WON notification and forwards the code, the productFragment
 * destination and the id to NotificationType; the Parcel form is that one string.
 */
package ch.ricardo.firebase

import android.os.Parcel
import android.os.Parcelable

import com.qxl.Client.R

data class ItemWon(override var articleId: String) : NotificationType(
    notificationCode = NotificationCode.ITEM_WON.toString(),
    navigationId = R.id.productFragment,
    navigationArticleId = articleId
) {

    companion object CREATOR : Parcelable.Creator<ItemWon> {
        /**
         * Rebuilds from the single string written by writeToParcel; the !! throws on null.
         */
        override fun createFromParcel(parcel: Parcel) =
            ItemWon(parcel.readString()!!)

        override fun newArray(size: Int): Array<ItemWon?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(articleId)
    }

}
