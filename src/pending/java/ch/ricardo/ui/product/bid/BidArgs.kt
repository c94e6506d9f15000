/*
 * Writes the bidding inputs field by field into one Parcel, with the BidParcel, CurrencyParcel and
 * BidAnalyticsDataParcel parts written inline rather than as separate Parcelables. Optional values
 * use two schemes. The last bid is preceded by a 1 or 0 marker, while the buy-now price and end
 * date go through writeSerializable, which can carry null. Shipping options are written as a count
 * followed by each item, and createFromParcel must read every value in the same order.
 */
package ch.ricardo.ui.product.bid

import android.os.Parcel
import android.os.Parcelable

import ch.ricardo.shared.data.models.LegacyShippingOption

import java.math.BigDecimal
import java.time.ZonedDateTime

/**
 * Arguments for bidding, passed as a [Parcelable].
 */
data class BidArgs(
    val city: String,
    val zipCode: String,
    val offerId: String,
    val userLastBid: BidParcel?,
    val showMaxBid: Boolean,
    val increment: CurrencyParcel,
    val currentBid: CurrencyParcel,
    val buyNowPriceFrancs: BigDecimal?,
    val productData: BidAnalyticsDataParcel,
    val shippingOptions: List<LegacyShippingOption>,
    val endDate: ZonedDateTime?,
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(city)
        out.writeString(zipCode)
        out.writeString(offerId)
        // Writes 1 and then the bid, or only 0 when there is no bid. The reader checks this int to
        // decide whether a BidParcel follows.
        userLastBid?.let {
            out.writeInt(1)
            it.writeToParcel(out, flags)
        } ?: out.writeInt(0)
        // Booleans are stored as ints, and on reading any non-zero value counts as true.
        out.writeInt(if (showMaxBid) 1 else 0)
        increment.writeToParcel(out, flags)
        currentBid.writeToParcel(out, flags)
        out.writeSerializable(buyNowPriceFrancs)
        productData.writeToParcel(out, flags)
        // The count goes first so the reader knows how many items follow. An empty list writes
        // only 0.
        out.writeInt(shippingOptions.size)
        shippingOptions.forEach { out.writeParcelable(it, flags) }
        out.writeSerializable(endDate)
    }

    class BidArgsFactory : Parcelable.Creator<BidArgs> {

        /**
         * The suppression covers the cast of the shipping option list to its non-null type at the
         * end of this method.
         */
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): BidArgs {
            val city = parcel.readString()!!
            val zipCode = parcel.readString()!!
            val offerId = parcel.readString()!!
            // A marker of 0 means no bid was written, so nothing more is read for this field.
            val userLastBid = if (parcel.readInt() == 0) null else BidParcel.CREATOR.createFromParcel(parcel)
            val showMaxBid = parcel.readInt() != 0
            val increment = CurrencyParcel.CREATOR.createFromParcel(parcel)
            val currentBid = CurrencyParcel.CREATOR.createFromParcel(parcel)
            // A null written by writeSerializable reads back as null, which the nullable cast
            // keeps.
            val buyNowPriceFrancs = parcel.readSerializable() as BigDecimal?
            val productData = BidAnalyticsDataParcel.CREATOR.createFromParcel(parcel)
            val size = parcel.readInt()
            // The list is built with nullable items because readParcelable returns a nullable
            // value. It is then cast to the non-null list type when BidArgs is built.
            val shippingOptions = ArrayList<LegacyShippingOption?>(size).also { list ->
                repeat(size) { list += parcel.readParcelable<LegacyShippingOption>(BidArgs::class.java.classLoader) }
            }
            // This is the last value written, so it must be read only after all the shipping
            // options.
            val endDate = parcel.readSerializable() as ZonedDateTime?
            return BidArgs(
                city = city,
                zipCode = zipCode,
                offerId = offerId,
                userLastBid = userLastBid,
                showMaxBid = showMaxBid,
                increment = increment,
                currentBid = currentBid,
                buyNowPriceFrancs = buyNowPriceFrancs,
                productData = productData,
                shippingOptions = shippingOptions as List<LegacyShippingOption>,
                endDate = endDate
            )
        }

        override fun newArray(size: Int) = arrayOfNulls<BidArgs>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BidArgs> = BidArgsFactory()
    }
}
