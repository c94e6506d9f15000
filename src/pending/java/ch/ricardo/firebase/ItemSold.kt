/*
 * Wraps the article id of an ITEM_SOLD notification, giving NotificationType the code, the
 * productFragment destination and the id, and parcels only that id.
 */
package ch.ricardo.firebase

import android.os.Parcel
import android.os.Parcelable

import com.qxl.Client.R

data class ItemSold(override var articleId: String) : NotificationType(
    notificationCode = NotificationCode.ITEM_SOLD.toString(),
    navigationId = R.id.productFragment,
    navigationArticleId = articleId
) {

    companion object CREATOR : Parcelable.Creator<ItemSold> {
        /**
         * Mirrors writeToParcel, which writes just the id; the !! rejects a null string with an
         * exception.
         */
        override fun createFromParcel(parcel: Parcel) =
            ItemSold(parcel.readString()!!)

        override fun newArray(size: Int): Array<ItemSold?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(articleId)
    }

}
