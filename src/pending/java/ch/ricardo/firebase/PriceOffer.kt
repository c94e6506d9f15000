/*
 * Carries an article id and a price offer id for a PRICE_OFFER notification, passing both ids, the
 * code and the productFragment destination to NotificationType; the Parcel stores both ids as two
 * strings.
 */
package ch.ricardo.firebase

import android.os.Parcel
import android.os.Parcelable

import com.qxl.Client.R

data class PriceOffer(override var articleId: String, override var priceOfferId: String) : NotificationType(
    notificationCode = NotificationCode.PRICE_OFFER.toString(),
    navigationId = R.id.productFragment,
    navigationArticleId = articleId,
    navigationPriceOfferId = priceOfferId
) {

    companion object CREATOR : Parcelable.Creator<PriceOffer> {
        override fun createFromParcel(parcel: Parcel) =
            PriceOffer(
                articleId = parcel.readString()!!,
                priceOfferId = parcel.readString()!!
            )

        override fun newArray(size: Int): Array<PriceOffer?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Write order must match the reads in createFromParcel: articleId first, then
        // priceOfferId; changing one side alone would swap the two ids on restore.
        parcel.writeString(articleId)
        parcel.writeString(priceOfferId)
    }

}
