/*
 * Parcels a price range as two currency amounts, written by writeToParcel and rebuilt by CREATOR
 * in the same order, from first and then to.
 */
package ch.ricardo.shared.data.models

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class PriceRangeParcel(
    val from: CurrencyParcel,
    val to: CurrencyParcel
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        from.writeToParcel(parcel, flags)
        to.writeToParcel(parcel, flags)
    }

    companion object CREATOR : Parcelable.Creator<PriceRangeParcel> {
        /**
         * The arguments are positional, so the first CurrencyParcel read becomes from and the
         * second becomes to, matching the write order.
         */
        override fun createFromParcel(parcel: Parcel): PriceRangeParcel {
            return PriceRangeParcel(
                CurrencyParcel.CREATOR.createFromParcel(parcel),
                CurrencyParcel.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<PriceRangeParcel?> {
            return arrayOfNulls(size)
        }
    }
}
