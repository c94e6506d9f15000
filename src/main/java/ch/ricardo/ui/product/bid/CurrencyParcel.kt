/*
 * Carries a money amount as a BigDecimal of cents across an Android Parcel. The amount is written
 * as one serializable value and read back through the CREATOR factory.
 */
package ch.ricardo.ui.product.bid

import android.os.Parcel
import android.os.Parcelable

import money2.Currency

import java.math.BigDecimal

data class CurrencyParcel(
    val cents: BigDecimal
) : Parcelable {

    constructor(currency: Currency) : this(currency.cents)

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // The cents value is the only thing written, so it is the only thing createFromParcel can
        // restore.
        out.writeSerializable(cents)
    }

    class CurrencyParcelFactory : Parcelable.Creator<CurrencyParcel> {

        /**
         * Reads the single value written by writeToParcel. If that value is null or not a
         * BigDecimal, the cast throws.
         */
        override fun createFromParcel(parcel: Parcel) =
            CurrencyParcel(parcel.readSerializable() as BigDecimal)


        override fun newArray(size: Int) = arrayOfNulls<CurrencyParcel>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CurrencyParcel> = CurrencyParcelFactory()
    }
}
