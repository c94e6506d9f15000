/*
 * Wraps the article id of a PRICE_REDUCTION notification, giving NotificationType the code, the
 * productFragment destination and the id, and parcels only that id.
 */
package ch.ricardo.firebase

import android.os.Parcel
import android.os.Parcelable

import com.qxl.Client.R

data class PriceReduction(override var articleId: String) : NotificationType(
    notificationCode = NotificationCode.PRICE_REDUCTION.toString(),
    navigationId = R.id.productFragment,
    navigationArticleId = articleId
) {

    companion object CREATOR : Parcelable.Creator<PriceReduction> {
        /**
         * Rebuilds from the one string writeToParcel wrote; the !! throws if that string is null.
         */
        override fun createFromParcel(parcel: Parcel) =
            PriceReduction(parcel.readString()!!)

        override fun newArray(size: Int): Array<PriceReduction?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(articleId)
    }

}
