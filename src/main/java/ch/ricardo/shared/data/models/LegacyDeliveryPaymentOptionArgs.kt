/*
 * Holds one LegacyPayment and passes it between components as a Parcelable, writing only the enum
 * constant's name. It can also be read from and written to JSON under the key "method".
 * PaymentOptionArgsCreator turns that name back into the constant.
 */
package ch.ricardo.shared.data.models

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LegacyDeliveryPaymentOptionArgs(
    @Json(name = "method") val payment: LegacyPayment
) : Parcelable {

    class PaymentOptionArgsCreator :
        Parcelable.Creator<LegacyDeliveryPaymentOptionArgs> {

        override fun newArray(size: Int): Array<LegacyDeliveryPaymentOptionArgs?> {
            return arrayOfNulls<LegacyDeliveryPaymentOptionArgs>(size)
        }

        /**
         * LegacyPayment.valueOf throws IllegalArgumentException for a name with no matching
         * constant. The !! throws NullPointerException if the parcel holds a null string.
         */
        override fun createFromParcel(parcel: Parcel): LegacyDeliveryPaymentOptionArgs {
            return LegacyDeliveryPaymentOptionArgs(
                LegacyPayment.valueOf(parcel.readString()!!)
            )
        }
    }

    override fun describeContents(): Int = 0

    /**
     * Only the enum name is written, so renaming a LegacyPayment constant breaks reading parcels
     * written before the rename.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(payment.name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LegacyDeliveryPaymentOptionArgs> = PaymentOptionArgsCreator()
    }
}
