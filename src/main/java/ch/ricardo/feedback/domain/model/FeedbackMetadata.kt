/*
 * Carries the article context of a feedback flow as a sealed, parcelable type, so it can travel in
 * an Intent and come back as the same subtype. Each subtype writes its fields to the parcel in a
 * fixed order, and its CREATOR reads them back in that same order.
 */
package ch.ricardo.feedback.domain.model

import android.os.Parcel
import android.os.Parcelable
import app.mapper.ArticleStatus

sealed class FeedbackMetadata : Parcelable {

    class BiddingMetadata(
        val articleId: String,
        val productStatus: ArticleStatus
    ) : FeedbackMetadata() {

        /**
         * Both fields take part in equality, the same value semantics the data class beside it
         * gets for free; the hash is built the same way, for example 31 * articleId.hashCode() +
         * productStatus.hashCode().
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is BiddingMetadata) return false

            if (articleId != other.articleId) return false
            if (productStatus != other.productStatus) return false

            return true
        }

        override fun hashCode(): Int {
            var result = articleId.hashCode()
            result = 31 * result + productStatus.hashCode()
            return result
        }

        override fun toString(): String {
            return "BiddingMetadata(" +
                "articleId=$articleId, productStatus=$productStatus)"
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(articleId)
            // The status travels as its enum name, and createFromParcel turns it back with
            // valueOf, which throws IllegalArgumentException if the name matches no constant.
            dest.writeString(productStatus.name)
        }

        companion object CREATOR : Parcelable.Creator<BiddingMetadata> {
            override fun createFromParcel(parcel: Parcel): BiddingMetadata {
                // The reads must follow the write order above, and a null string fails the !! with
                // a NullPointerException.
                return BiddingMetadata(parcel.readString()!!, ArticleStatus.valueOf(parcel.readString()!!))
            }

            override fun newArray(size: Int): Array<BiddingMetadata?> = arrayOfNulls(size)
        }
    }

    data class ListingMetadata(val articleId: String) : FeedbackMetadata() {
        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(articleId)
        }

        companion object CREATOR : Parcelable.Creator<ListingMetadata> {
            override fun createFromParcel(parcel: Parcel): ListingMetadata {
                return ListingMetadata(parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<ListingMetadata?> {
                return arrayOfNulls(size)
            }
        }
    }
}
