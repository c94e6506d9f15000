/*
 * Holds the article id for an OUTBID notification and forwards the code, the productFragment
 * destination and the id to NotificationType; parceling covers only the id.
 */
package ch.ricardo.firebase

import android.os.Parcel
import android.os.Parcelable

import com.qxl.Client.R

data class Outbid(override var articleId: String) : NotificationType(
    notificationCode = NotificationCode.OUTBID.toString(),
    navigationId = R.id.productFragment,
    navigationArticleId = articleId
) {
    companion object CREATOR : Parcelable.Creator<Outbid> {
        /**
         * Mirrors writeToParcel's single string; the !! throws if that slot holds null.
         */
        override fun createFromParcel(parcel: Parcel) =
            Outbid(parcel.readString()!!)

        override fun newArray(size: Int): Array<Outbid?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(articleId)
    }
}
