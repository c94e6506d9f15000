/*
 * Deeplink action pairing an article id with a price offer id; equality, hashing and the parcel
 * format all cover both strings in the same order, article id first.
 */
package ch.ricardo.util.deeplinking

import android.os.Parcel
import android.os.Parcelable

class OpenPdpWithPriceOffer(
    val articleId: String,
    val priceOfferId: String
) : DeeplinkAction() {

    override fun toString(): String {
        return "OpenPdpWithPriceOffer(articleId=$articleId, priceOfferId=$priceOfferId)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OpenPdpWithPriceOffer) return false

        if (articleId != other.articleId) return false
        if (priceOfferId != other.priceOfferId) return false

        return true
    }

    override fun hashCode(): Int {
        var result = articleId.hashCode()
        // Each field is folded in with a multiplier of 31: field hashes 3 and 5 give 31 * 3 + 5 =
        // 98.
        result = 31 * result + priceOfferId.hashCode()
        return result
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(
        dest: Parcel,
        flags: Int
    ) {
        dest.writeString(articleId)
        // The write order must match the reads in createFromParcel, which take the article id and
        // then the price offer id; swapping either side swaps the fields.
        dest.writeString(priceOfferId)
    }

    companion object {
        @JvmField
        val CREATOR =
            object : Parcelable.Creator<OpenPdpWithPriceOffer> {
                override fun createFromParcel(parcel: Parcel): OpenPdpWithPriceOffer {
                    return OpenPdpWithPriceOffer(parcel.readString() !!, parcel.readString() !!)
                }

                override fun newArray(size: Int): Array<OpenPdpWithPriceOffer?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
