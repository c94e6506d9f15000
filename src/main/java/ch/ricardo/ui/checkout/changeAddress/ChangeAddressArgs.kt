/*
 * Wraps a ShippingAddressInfo as Parcelable by handing all parceling to it: writeToParcel writes
 * only that value, and CREATOR reads it back.
 */
package ch.ricardo.ui.checkout.changeAddress

import android.os.Parcel
import android.os.Parcelable

import ch.ricardo.ui.checkout.models.ShippingAddressInfo
import kotlinx.parcelize.parcelableCreator

data class ChangeAddressArgs(val shippingAddressInfo: ShippingAddressInfo): Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        shippingAddressInfo.writeToParcel(parcel, flags)
    }

    companion object CREATOR: Parcelable.Creator<ChangeAddressArgs> {
        override fun createFromParcel(parcel: Parcel): ChangeAddressArgs {
            // The read must mirror writeToParcel exactly. No other field is written, so adding one
            // means changing both sides in the same order.
            return ChangeAddressArgs(parcelableCreator<ShippingAddressInfo>().createFromParcel(parcel))
        }

        override fun newArray(size: Int): Array<ChangeAddressArgs?> {
            return arrayOfNulls(size)
        }
    }

}
