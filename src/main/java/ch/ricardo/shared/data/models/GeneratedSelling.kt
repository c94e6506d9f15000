/*
 * Carries a title, a description, an optional price range and a Uri between Android components as
 * a Parcelable. writeToParcel writes the two strings, a 0/1 flag for the price range followed by
 * its fields when one is present, and then the Uri. SellingCreator reads the same sequence in the
 * same order, so a change on one side must be mirrored on the other.
 */
package ch.ricardo.shared.data.models

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class GeneratedSelling(
    val title: String,
    val description: String,
    val priceRange: PriceRangeParcel?,
    val uri: Uri,
) : Parcelable {
    class SellingCreator : Parcelable.Creator<GeneratedSelling> {
        override fun newArray(size: Int): Array<GeneratedSelling?> {
            return arrayOfNulls(size)
        }

        override fun createFromParcel(parcel: Parcel): GeneratedSelling {
            // If the parcel holds a null string or Uri at these positions, the !! throws
            // NullPointerException.
            return GeneratedSelling(
                parcel.readString()!!,
                parcel.readString()!!,
                if (parcel.readInt() == 0) null else PriceRangeParcel.CREATOR.createFromParcel(parcel),
                parcel.readParcelable<Uri>(GeneratedSelling::class.java.classLoader)!!
            )
        }

    }

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, i: Int) {
        parcel.writeString(title)
        parcel.writeString(description)
        if (priceRange == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            priceRange.writeToParcel(parcel, i)
        }
        parcel.writeParcelable(uri, i)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GeneratedSelling> = SellingCreator()
    }
}
