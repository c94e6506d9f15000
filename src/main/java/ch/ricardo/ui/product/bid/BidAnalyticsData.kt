/*
 * Carries a product's listing and bid details as a Parcelable value. writeToParcel and the
 * CREATOR's createFromParcel work as a pair. Enums travel as their name strings and the BigDecimal
 * amounts use Java serialization. Both sides must handle the same fields in the same order.
 */
package ch.ricardo.ui.product.bid

import android.os.Parcel
import android.os.Parcelable
import app.article2.OfferType
import ch.ricardo.data.models.response.product.ProductStatus
import java.math.BigDecimal

data class BidAnalyticsData(
    val title: String,
    val condition: String,
    val sellerId: String,
    val articleId: String,
    val categoryId: String,
    val offerType: OfferType,
    val status: ProductStatus,
    val bidsCount: Int,
    val lastBid: BigDecimal,
    val userMaxBid: BigDecimal,
) : Parcelable {
    companion object {
        @Suppress("UNUSED")
        @JvmField
        val CREATOR = object : Parcelable.Creator<BidAnalyticsData> {
            // Reads fields in exactly the order writeToParcel wrote them. A null string, or an
            // enum name missing from OfferType or ProductStatus, throws here.
            override fun createFromParcel(parcel: Parcel) = BidAnalyticsData(
                title = parcel.readString()!!,
                condition = parcel.readString()!!,
                sellerId = parcel.readString()!!,
                articleId = parcel.readString()!!,
                categoryId = parcel.readString()!!,
                offerType = OfferType.valueOf(parcel.readString()!!),
                status = ProductStatus.valueOf(parcel.readString()!!),
                bidsCount = parcel.readInt(),
                lastBid = parcel.readSerializable() as BigDecimal,
                userMaxBid = parcel.readSerializable() as BigDecimal,
            )

            override fun newArray(size: Int) = arrayOfNulls<BidAnalyticsData?>(size)
        }
    }

    /**
     * No file descriptors are written, so the content flags are 0.
     */
    override fun describeContents() = 0
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(title)
        out.writeString(condition)
        out.writeString(sellerId)
        out.writeString(articleId)
        out.writeString(categoryId)
        // Names are stored, not ordinals, so renaming an enum constant makes older parcels
        // unreadable.
        out.writeString(offerType.name)
        out.writeString(status.name)
        out.writeInt(bidsCount)
        out.writeSerializable(lastBid)
        out.writeSerializable(userMaxBid)
    }
}
