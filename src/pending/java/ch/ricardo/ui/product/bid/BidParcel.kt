/*
 * Copies a Bid response into a form that can cross a Parcel, keeping its amounts as CurrencyParcel
 * and its earlier bids as nested BidParcel values. writeToParcel and createFromParcel must match
 * exactly. Nullable strings and the shipping option are written directly, while the maximum bid
 * and the previous-bid list get a 1/0 presence marker. The status travels by enum name, and the
 * revenue fee is a serializable BigDecimal. Previous bids are written recursively, each as a full
 * BidParcel with its own previous bids.
 */
package ch.ricardo.ui.product.bid

import android.os.Parcel
import android.os.Parcelable

import ch.ricardo.shared.data.models.LegacyShippingOption
import ch.ricardo.shared.data.models.response.bid.Bid

import java.math.BigDecimal

import bidstate.BidState

data class BidParcel(
    val bidId: String,
    val buyerId: String,
    val sellerId: String?,
    val offerId: String?,
    val price: CurrencyParcel,
    val date: String?,
    val maximumBid: CurrencyParcel?,
    val isWinningBid: Boolean,
    val status: BidState,
    val isAutobid: Boolean,
    val nickname: String?,
    val profilePictureUrl: String?,
    val shippingOption: LegacyShippingOption?,
    val previousBids: List<BidParcel>?,
    val deltaRevenueFee: BigDecimal,
) : Parcelable {

    /**
     * Maps a Bid field by field, wrapping each amount in a CurrencyParcel. Previous bids are
     * converted recursively, and a null list stays null.
     */
    constructor(bid: Bid) : this(
        bidId = bid.id,
        buyerId = bid.buyerID,
        sellerId = bid.sellerID,
        offerId = bid.offerId,
        price = CurrencyParcel(bid.price),
        date = bid.date,
        maximumBid =  bid.maximumBid?.let(::CurrencyParcel),
        isWinningBid = bid.isWinningBid,
        status = bid.status,
        isAutobid = bid.isAutobid,
        nickname = bid.nickname,
        profilePictureUrl = bid.profilePictureUrl,
        shippingOption = bid.shippingOption,
        previousBids = bid.previousBids?.map { BidParcel(it) }?.toMutableList(),
        deltaRevenueFee = bid.deltaRevenueFee,
    )

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(bidId)
        out.writeString(buyerId)
        // These strings may be null. writeString and readString carry null directly, so no marker
        // is needed.
        out.writeString(sellerId)
        out.writeString(offerId)
        price.writeToParcel(out, flags)
        out.writeString(date)
        // Writes 1 followed by the amount, or only 0 when there is no maximum bid.
        maximumBid?.let {
            out.writeInt(1)
            it.writeToParcel(out, flags)
        } ?: out.writeInt(0)
        out.writeInt(if (isWinningBid) 1 else 0)
        // The status is written by name, and BidState.valueOf throws on reading if the name is
        // unknown.
        out.writeString(status.name)
        out.writeInt(if (isAutobid) 1 else 0)
        out.writeString(nickname)
        out.writeString(profilePictureUrl)
        // writeParcelable accepts null, and readParcelable then returns null.
        out.writeParcelable(shippingOption, flags)
        // Writes 1, then the count, then each bid in turn. A null list writes only 0, while an
        // empty list writes 1 and then 0, so null and empty stay distinct after reading.
        previousBids?.let { previousBids ->
            out.writeInt(1)
            out.writeInt(previousBids.size)
            previousBids.forEach { it.writeToParcel(out, flags) }
        } ?: out.writeInt(0)
        // The fee is required. The reader casts it to a non-null BigDecimal.
        out.writeSerializable(deltaRevenueFee)
    }

    class BidParcelFactory : Parcelable.Creator<BidParcel> {

        override fun createFromParcel(parcel: Parcel): BidParcel {
            val bidId = parcel.readString()!!
            val buyerId = parcel.readString()!!
            val sellerId = parcel.readString()
            val offerId = parcel.readString()
            val price = CurrencyParcel.CREATOR.createFromParcel(parcel)
            val date = parcel.readString()
            // A marker of 0 means no amount follows.
            val maximumBid = if (parcel.readInt() == 0) null else CurrencyParcel.CREATOR.createFromParcel(parcel)
            val isWinningBid = parcel.readInt() != 0
            val status = BidState.valueOf(parcel.readString()!!)
            val isAutobid = parcel.readInt() != 0
            val nickname = parcel.readString()
            val profilePictureUrl = parcel.readString()
            val shippingOption = parcel.readParcelable<LegacyShippingOption>(BidParcel::class.java.classLoader)
            // The first int tells null from present, and the second is the count. Each entry is
            // read by this same factory, so any nested previous bids are consumed in the order
            // they were written.
            val previousBids =
                if (parcel.readInt() == 0) null
                else mutableListOf<BidParcel>().also { list ->
                    repeat(parcel.readInt()) { list += BidParcel.CREATOR.createFromParcel(parcel) }
                }
            // This is the last value, so reading it leaves the Parcel positioned after this bid,
            // ready for the next value.
            val deltaRevenueFee = parcel.readSerializable() as BigDecimal
            // The arguments are positional, so they must stay in the primary constructor's
            // parameter order.
            return BidParcel(
                bidId,
                buyerId,
                sellerId,
                offerId,
                price,
                date,
                maximumBid,
                isWinningBid,
                status,
                isAutobid,
                nickname,
                profilePictureUrl,
                shippingOption,
                previousBids,
                deltaRevenueFee,
            )
        }

        override fun newArray(size: Int) = arrayOfNulls<BidParcel>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BidParcel> = BidParcelFactory()
    }
}
