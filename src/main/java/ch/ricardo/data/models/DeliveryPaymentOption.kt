/*
 * Wraps a single payment method, mapped to the JSON key method, and implements Parcelable by hand.
 * The method crosses the Parcel as its constant name and is restored with valueOf, so an unknown
 * name or a null string makes createFromParcel throw.
 */
package ch.ricardo.data.models

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DeliveryPaymentOption(
    @Json(name = "method") val payment: PaymentMethod,
): Parcelable {

    class DeliveryPaymentOptionCreator : Parcelable.Creator<DeliveryPaymentOption> {
        override fun createFromParcel(parcel: Parcel): DeliveryPaymentOption {
            return DeliveryPaymentOption(
                PaymentMethod.valueOf(parcel.readString()!!)
            )
        }
        override fun newArray(size: Int): Array<DeliveryPaymentOption?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(payment.name)
    }

    companion object {
        @JvmField
        val CREATOR = DeliveryPaymentOptionCreator()
    }
}
