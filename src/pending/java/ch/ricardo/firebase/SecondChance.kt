/*
 * Carries the article id of a SECOND_CHANCE notification, handing the code, the productFragment
 * destination and the id to NotificationType, and parcels only that id.
 */
package ch.ricardo.firebase

import android.os.Parcel
import android.os.Parcelable

import com.qxl.Client.R

data class SecondChance(override var articleId: String) : NotificationType(
    notificationCode = NotificationCode.SECOND_CHANCE.toString(),
    navigationId = R.id.productFragment,
    navigationArticleId = articleId
) {

    companion object CREATOR : Parcelable.Creator<SecondChance> {
        /**
         * Mirrors writeToParcel, which writes just the article id; the !! rejects a null string
         * with an exception.
         */
        override fun createFromParcel(parcel: Parcel) =
            SecondChance(parcel.readString()!!)

        override fun newArray(size: Int): Array<SecondChance?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(articleId)
    }

}
