/*
 * Packs the data for a bid on one offer into a Parcelable: location, the user's last bid,
 * increment, current and buy-now prices, analytics data, shipping options, end date and
 * secured-transaction data. A Parcel is a positional stream with no field names, so writeToParcel
 * and CREATOR.createFromParcel must handle the fields in the same order and with the same
 * encodings. Most nested values write themselves inline through their own writeToParcel and are
 * read back through their CREATOR, so their formats must also stay in step.
 */
package ch.ricardo.shared.data.models

import android.os.Parcel
import android.os.Parcelable
import java.time.ZonedDateTime

data class BidArgs(
    val city: String,
    val zipCode: String,
    val offerId: String,
    val userLastBid: BidParcel?,
    val showMaxBid: Boolean,
    val increment: CurrencyParcel,
    val currentBid: CurrencyParcel,
    val buyNowPrice: CurrencyParcel?,
    val productData: BidAnalyticsDataParcel,
    val shippingOptions: List<LegacyShippingOptionArgs>,
    val endDate: ZonedDateTime?,
    val securedTransaction: SecuredTransaction
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BidArgs> = object : Parcelable.Creator<BidArgs> {
            override fun createFromParcel(parcel: Parcel): BidArgs =
                BidArgs(
                    city = parcel.readString()!!,
                    zipCode = parcel.readString()!!,
                    offerId = parcel.readString()!!,
                    userLastBid = if (parcel.readInt() == 0) null else BidParcel.CREATOR.createFromParcel(parcel),
                    showMaxBid = parcel.readInt() != 0,
                    increment = CurrencyParcel.CREATOR.createFromParcel(parcel),
                    currentBid = CurrencyParcel.CREATOR.createFromParcel(parcel),
                    buyNowPrice = if (parcel.readInt() == 0) null else CurrencyParcel.CREATOR.createFromParcel(parcel),
                    productData = parcel.readParcelable(BidAnalyticsDataParcel::class.java.classLoader)!!,
                    shippingOptions = run {
                        // Reads the count written by writeToParcel, then that many inline entries;
                        // a count of 0 gives an empty list, never null.
                        val size = parcel.readInt()
                        val list = ArrayList<LegacyShippingOptionArgs>(size)
                        repeat(size) {
                            list.add(LegacyShippingOptionArgs.CREATOR.createFromParcel(parcel))
                        }
                        list
                    },
                    endDate = parcel.readSerializable() as ZonedDateTime?,
                    securedTransaction = SecuredTransaction.CREATOR.createFromParcel(parcel)
                )

            override fun newArray(size: Int): Array<BidArgs?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    /**
     * Any field added, removed or reordered here must change the same way in createFromParcel, or
     * every later read is shifted.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(city)
        dest.writeString(zipCode)
        dest.writeString(offerId)
        // Nullable values are preceded by a presence flag
        if (userLastBid == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            userLastBid.writeToParcel(dest, flags)
        }
        dest.writeInt(if (showMaxBid) 1 else 0)
        increment.writeToParcel(dest, flags)
        currentBid.writeToParcel(dest, flags)
        if (buyNowPrice == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            buyNowPrice.writeToParcel(dest, flags)
        }
        // Unlike the other nested values, productData goes through writeParcelable, which also
        // stores its class name, so the reader needs readParcelable with a class loader.
        dest.writeParcelable(productData, flags)
        dest.writeInt(shippingOptions.size)
        shippingOptions.forEach { shippingOption -> shippingOption.writeToParcel(dest, flags) }
        // writeSerializable accepts null, so endDate needs no presence flag; the ZonedDateTime
        // goes through Java serialization.
        dest.writeSerializable(endDate)
        securedTransaction.writeToParcel(dest, flags)
    }
}
