/*
 * Parcels a shipping address together with its validation status and an update flag; writeToParcel
 * writes the address, the status name and the flag, and CREATOR reads them back in that order.
 */
package ch.ricardo.shared.data.models

import android.os.Parcel
import android.os.Parcelable
import app.article2.VerificationStatus
import ch.ricardo.shared.data.models.request.address.ShippingAddress

data class ShippingAddressInfo(
    val address: ShippingAddress,
    val addressValidationStatus: VerificationStatus,
    val isUpdated: Boolean
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        address.writeToParcel(parcel, flags)
        // The status is stored by enum name, so on reading VerificationStatus.valueOf throws if
        // the name is unknown, and the !! throws if the string is null.
        parcel.writeString(addressValidationStatus.name)
        // The flag is written as 1 or 0, and on reading any nonzero value is treated as true.
        parcel.writeInt(if (isUpdated) 1 else 0)

    }

    companion object CREATOR : Parcelable.Creator<ShippingAddressInfo> {
        override fun createFromParcel(parcel: Parcel): ShippingAddressInfo {
            return ShippingAddressInfo(
                address = ShippingAddress.CREATOR.createFromParcel(parcel),
                addressValidationStatus = VerificationStatus.valueOf(parcel.readString()!!),
                isUpdated = parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<ShippingAddressInfo?> {
            return arrayOfNulls(size)
        }
    }
}
