/*
 * ShippingOption is a shipping choice mapped from JSON that can also be passed in a Parcel.
 * writeToParcel and the CREATOR's createFromParcel must handle the same fields in the same order,
 * because a Parcel stores no field names. Each nullable non-String field is prefixed by a 0/1
 * presence flag.
 */
package ch.ricardo.data.models

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.math.BigDecimal

@JsonClass(generateAdapter = true)
data class ShippingOption(
    @Json(name = "method_id")
    val methodId: Int,
    val condition: String?,
    val cost: BigDecimal,
    @Json(name = "is_cumulative_shipping")
    val isCumulativeShipping: Boolean,
    val label: String?,
    @Json(name = "package_id")
    val packageId: Int?,
    @Json(name = "payment_options")
    val paymentOptions: List<DeliveryPaymentOption>?,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(methodId)
        out.writeString(condition)
        // cost is written as a Serializable, and the reader casts it back to BigDecimal.
        out.writeSerializable(cost)
        out.writeInt((if (isCumulativeShipping) 1 else 0))
        out.writeString(label)
        out.apply {
            // A 0 means null, while a 1 is followed by the value, so a packageId of 42 is written
            // as 1, 42.
            if(packageId == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(packageId)
            }
        }

        out.apply {
            if(paymentOptions == null) {
                writeInt(0)
            } else {
                writeInt(1)
                // The count comes before the elements so the reader knows how many to rebuild.
                // Each element writes itself inline into the same parcel.
                writeInt(paymentOptions.size)
                paymentOptions.forEach {
                    it.writeToParcel(out, flags)
                }
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ShippingOption> = ParcelCreator()

        private class ParcelCreator : Parcelable.Creator<ShippingOption> {
            override fun createFromParcel(parcel: Parcel): ShippingOption {
                val methodId: Int = parcel.readInt()
                val condition: String? = parcel.readString()
                // The cost!! further down throws if this value comes back null.
                val cost: BigDecimal? = parcel.readSerializable() as BigDecimal?
                val isCumulativeShipping: Boolean = parcel.readInt() != 0
                val label: String? = parcel.readString()

                val packageId: Int? = if(parcel.readInt() == 0) null else parcel.readInt()
                // Mirrors the writer: a flag of 0 gives null, and otherwise a count is followed by
                // that many elements, each read in place by DeliveryPaymentOption's creator. An
                // empty list round-trips as flag 1 and size 0.
                val paymentOptions: MutableList<DeliveryPaymentOption>? = if(parcel.readInt() == 0) {
                    null
                } else {
                    val size: Int = parcel.readInt()
                    MutableList(size) {
                        DeliveryPaymentOption.CREATOR.createFromParcel(parcel)
                    }
                }

                return ShippingOption(
                    methodId = methodId,
                    condition = condition,
                    cost = cost!!,
                    isCumulativeShipping = isCumulativeShipping,
                    label = label,
                    packageId = packageId,
                    paymentOptions = paymentOptions
                )
            }

            override fun newArray(size: Int): Array<ShippingOption?> {
                return arrayOfNulls(size)
            }
        }
    }
}
