/*
 * Parcels an item's secured-transaction settings: a guard flag and two optional currency amounts.
 * writeToParcel and CREATOR must agree on the order of flag, fee and max price. Each amount is
 * preceded by a 0/1 presence marker.
 */
package ch.ricardo.shared.data.models

import android.os.Parcel
import android.os.Parcelable

data class SecuredTransaction(
        val isMoneyGuarded: Boolean,
        val securedTransactionFee: CurrencyParcel?,
        val securedTransactionMaxPrice: CurrencyParcel?
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The flag is written as 1 or 0, and on reading any nonzero value becomes true.
        parcel.writeInt(if (isMoneyGuarded) 1 else 0)

        if (securedTransactionFee == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            securedTransactionFee.writeToParcel(parcel, flags)
        }

        if (securedTransactionMaxPrice == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            securedTransactionMaxPrice.writeToParcel(parcel, flags)
        }
    }

    /**
     * The no-argument constructor yields an instance that is not guarded and has no fee and no max
     * price.
     */
    constructor() : this(
            false,
            null,
            null
    )

    companion object CREATOR : Parcelable.Creator<SecuredTransaction> {
        // takeIf turns a zero marker into null, so the let block, and with it the read of the
        // amount, runs only when a value was written.
        override fun createFromParcel(parcel: Parcel) = SecuredTransaction(
                parcel.readInt() != 0,
                parcel.readInt().takeIf { it != 0 }?.let { CurrencyParcel.CREATOR.createFromParcel(parcel) },
                parcel.readInt().takeIf { it != 0 }?.let { CurrencyParcel.CREATOR.createFromParcel(parcel) }
        )

        override fun newArray(size: Int) = arrayOfNulls<SecuredTransaction>(size)
    }
}
