/*
 * Carries one auction bid through a Parcel in a hand-written, order-sensitive format: bidder,
 * price, optional maximum, status, flags, an optional shipping option, earlier bids and a revenue
 * fee delta. Nullable strings are written directly because Parcel strings carry their own null
 * marker, while nullable nested objects get a 0/1 flag first. previousBids holds further BidParcel
 * instances, each encoded by this same writeToParcel, so the format is recursive.
 */
package ch.ricardo.shared.data.models

import android.os.Parcel
import android.os.Parcelable
import bidding.AuctionBidStatus

data class BidParcel(
    val bidId: String,
    val buyerId: String,
    val sellerId: String?,
    val offerId: String?,
    val price: CurrencyParcel,
    val date: String?,
    val maximumBid: CurrencyParcel?,
    val isWinningBid: Boolean,
    val status: AuctionBidStatus,
    val isAutobid: Boolean,
    val nickname: String?,
    val profilePictureUrl: String?,
    val shippingOption: LegacyShippingOptionArgs?,
    val previousBids: List<BidParcel>?,
    val deltaRevenueFee: CurrencyParcel
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BidParcel> = object : Parcelable.Creator<BidParcel> {
            // Mirrors writeToParcel field for field; bidId and buyerId use !! because the writer
            // only stores non-null values there.
            override fun createFromParcel(parcel: Parcel): BidParcel =
                BidParcel(
                    bidId = parcel.readString()!!,
                    buyerId = parcel.readString()!!,
                    sellerId = parcel.readString(),
                    offerId = parcel.readString(),
                    price = CurrencyParcel.CREATOR.createFromParcel(parcel),
                    date = parcel.readString(),
                    maximumBid = if (parcel.readInt() == 0) null else CurrencyParcel.CREATOR.createFromParcel(parcel),
                    isWinningBid = parcel.readInt() != 0,
                    status = AuctionBidStatus.valueOf(parcel.readString()!!),
                    isAutobid = parcel.readInt() != 0,
                    nickname = parcel.readString(),
                    profilePictureUrl = parcel.readString(),
                    shippingOption = if (parcel.readInt() == 0) null else LegacyShippingOptionArgs.CREATOR.createFromParcel(parcel),
                    previousBids = if (parcel.readInt() == 0) null else {
                        // A flag of 0 means null, while a flag of 1 followed by a size of 0 means
                        // an empty list, so the two cases stay distinct.
                        val size = parcel.readInt()
                        val list = ArrayList<BidParcel>(size)
                        repeat(size) {
                            // Each nested read consumes that bid's whole encoding, including its
                            // own previousBids, before the next one starts.
                            list.add(BidParcel.CREATOR.createFromParcel(parcel))
                        }
                        list
                    },
                    deltaRevenueFee = CurrencyParcel.CREATOR.createFromParcel(parcel)
                )

            override fun newArray(size: Int): Array<BidParcel?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(bidId)
        dest.writeString(buyerId)
        dest.writeString(sellerId)
        dest.writeString(offerId)
        price.writeToParcel(dest, flags)
        dest.writeString(date)
        // Nullable values are preceded by a presence flag
        if (maximumBid == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            maximumBid.writeToParcel(dest, flags)
        }
        dest.writeInt(if (isWinningBid) 1 else 0)
        // The enum travels by name; valueOf throws IllegalArgumentException if the reading side's
        // AuctionBidStatus has no constant with that name.
        dest.writeString(status.name)
        dest.writeInt(if (isAutobid) 1 else 0)
        dest.writeString(nickname)
        dest.writeString(profilePictureUrl)
        if (shippingOption == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            shippingOption.writeToParcel(dest, flags)
        }
        // Writes the presence flag, then the count, then the bids inline, matching the read side.
        if (previousBids == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(previousBids.size)
            previousBids.forEach { bid -> bid.writeToParcel(dest, flags) }
        }
        deltaRevenueFee.writeToParcel(dest, flags)
    }
}
