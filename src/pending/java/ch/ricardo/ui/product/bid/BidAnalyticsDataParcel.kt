/*
 * Holds the product and bid details used for bid analytics in a form that can cross a Parcel, and
 * turns them back into a BidAnalytics value. writeToParcel writes the five strings, then the two
 * enum names, the bid count and the two amounts. createFromParcel reads them back in that same
 * order. Enums travel by name and are rebuilt with valueOf, and each amount is written and read by
 * CurrencyParcel in the same Parcel.
 */
package ch.ricardo.ui.product.bid

import android.os.Parcel
import android.os.Parcelable

import analytics.BidAnalytics

import money2.Currency

import offer.OfferType

import bidstatus.BidStatus

data class BidAnalyticsDataParcel(
    val title: String,
    val condition: String,
    val sellerId: String,
    val articleId: String,
    val categoryId: String,
    val offerType: OfferType,
    val status: BidStatus,
    val bidsCount: Int,
    val lastBid: CurrencyParcel,
    val userMaxBid: CurrencyParcel,
) : Parcelable {

    /**
     * Turns each stored cents amount back into a Currency with fromCents. Every other field is
     * passed through unchanged.
     */
    fun toAnalyticsData() = BidAnalytics(
        title = title,
        condition = condition,
        sellerId = sellerId,
        articleId = articleId,
        categoryId = categoryId,
        offerType = offerType,
        status = status,
        bidsCount = bidsCount,
        lastBid = Currency.fromCents(lastBid.cents),
        userMaxBid = Currency.fromCents(userMaxBid.cents),
    )

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(title)
        out.writeString(condition)
        out.writeString(sellerId)
        out.writeString(articleId)
        out.writeString(categoryId)
        // Enums are written by name, so the reader's valueOf throws if the name no longer matches
        // a constant.
        out.writeString(offerType.name)
        out.writeString(status.name)
        out.writeInt(bidsCount)
        // Each amount is written inline with no presence marker, so both amounts must be present.
        lastBid.writeToParcel(out, flags)
        userMaxBid.writeToParcel(out, flags)
    }

    class BidAnalyticsDataParcelFactory : Parcelable.Creator<BidAnalyticsDataParcel> {

        /**
         * Reads in exactly the order writeToParcel wrote. The !! on each string throws if a null
         * string was written.
         */
        override fun createFromParcel(parcel: Parcel) =
            BidAnalyticsDataParcel(
                title = parcel.readString()!!,
                condition = parcel.readString()!!,
                sellerId = parcel.readString()!!,
                articleId = parcel.readString()!!,
                categoryId = parcel.readString()!!,
                offerType = OfferType.valueOf(parcel.readString()!!),
                status = BidStatus.valueOf(parcel.readString()!!),
                bidsCount = parcel.readInt(),
                lastBid = CurrencyParcel.CREATOR.createFromParcel(parcel),
                userMaxBid = CurrencyParcel.CREATOR.createFromParcel(parcel),
            )

        override fun newArray(size: Int) = arrayOfNulls<BidAnalyticsDataParcel>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BidAnalyticsDataParcel> = BidAnalyticsDataParcelFactory()
    }
}
