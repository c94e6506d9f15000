/*
 * Holds a money amount in cents as a BigDecimal so it can pass through a Parcel, and converts it
 * back with Money.ofCents and then toMoney.
 */
package ch.ricardo.shared.data.models

import android.os.Parcel
import android.os.Parcelable
import money2.Currency as Money
import money2.toMoney as toQoMoney
import java.math.BigDecimal

data class CurrencyParcel(val cents: BigDecimal) : Parcelable {
    constructor(currency: Money) : this(currency.cents)
    fun getCurrency(): Money = Money.ofCents(cents)

    fun getMoney() = getCurrency().toQoMoney()

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CurrencyParcel> = object : Parcelable.Creator<CurrencyParcel> {
            override fun createFromParcel(parcel: Parcel): CurrencyParcel = CurrencyParcel(parcel.readSerializable() as BigDecimal)

            override fun newArray(size: Int): Array<CurrencyParcel?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The cents value is the whole parcel payload; it is written with Java serialization and
        // cast back to BigDecimal on read.
        dest.writeSerializable(cents)
    }
}
