/*
 * A Parcelable shipping option that carries its cost as a CurrencyParcel and its payment methods
 * as LegacyDeliveryPaymentOptionArgs. writeToParcel writes the fields in declaration order. Each
 * nullable Int or list is preceded by a 0/1 presence flag, and a list by its size.
 * ShippingOptionArgsCreator reads that exact sequence back. Reordering either side misaligns every
 * later field. equals and hashCode compare all seven properties so that instances can serve as
 * keys or be deduplicated. The cost is written and read through CurrencyParcel's own writeToParcel
 * and CREATOR.
 */
package ch.ricardo.shared.data.models

import android.os.Parcel
import android.os.Parcelable

class LegacyShippingOptionArgs(
    val methodId: Int,
    val condition: String?,
    val cost: CurrencyParcel,
    val isCumulativeShipping: Boolean,
    val label: String?,
    val packageId: Int?,
    val paymentOptions: List<LegacyDeliveryPaymentOptionArgs>?
) : Parcelable {

    class ShippingOptionArgsCreator : Parcelable.Creator<LegacyShippingOptionArgs> {

        override fun newArray(size: Int): Array<LegacyShippingOptionArgs?> {
            return arrayOfNulls<LegacyShippingOptionArgs>(size)
        }

        /**
         * Arguments are evaluated top to bottom, which matches the write order. For example,
         * packageId 7 is stored as 1 then 7, and a null packageId is stored as the single 0.
         */
        override fun createFromParcel(parcel: Parcel): LegacyShippingOptionArgs {
            return LegacyShippingOptionArgs(
                parcel.readInt(),
                parcel.readString(),
                CurrencyParcel.CREATOR.createFromParcel(parcel),
                parcel.readInt() != 0,
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else {
                    // The loop reads exactly size elements. A size of 0 breaks at once and gives
                    // an empty list rather than null. A negative size makes the ArrayList
                    // constructor throw IllegalArgumentException.
                    val size = parcel.readInt()
                    val list = ArrayList<LegacyDeliveryPaymentOptionArgs>(size)
                    var i = 0
                    do {
                        if (i == size) {
                            break
                        }
                        list.add(
                            LegacyDeliveryPaymentOptionArgs.CREATOR.createFromParcel(parcel)
                        )
                        i++
                    } while (true)
                    list
                }
            )
        }

    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Nullable fields are compared with Kotlin's !=, so two null conditions count as equal. The
     * lists are compared element by element through their own equals.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is LegacyShippingOptionArgs) {
            return false
        }
        if (this.methodId != other.methodId) {
            return false
        }
        if (this.condition != other.condition) {
            return false
        }
        if (this.cost != other.cost) {
            return false
        }
        if (this.isCumulativeShipping != other.isCumulativeShipping) {
            return false
        }
        if (this.label != other.label) {
            return false
        }
        if (this.packageId != other.packageId) {
            return false
        }
        if (this.paymentOptions != other.paymentOptions) {
            return false
        }
        return true
    }

    /**
     * The hash folds each field in declaration order as running times 31 plus the field hash, and
     * a null field contributes 0. For example, methodId 2 gives 62, and a null condition then
     * gives (62 + 0) * 31 = 1922. The cents hash of cost is added next, then the Boolean hash.
     * paymentOptions is added last without a further multiplication.
     */
    override fun hashCode(): Int {
        val methodIdHash = this.methodId.hashCode() * 31
        val conditionHash = this.condition?.hashCode() ?: 0
        val conditionHashPlusMethodId = (methodIdHash + conditionHash) * 31
        val costCentsHash = (conditionHashPlusMethodId + this.cost.cents.hashCode()) * 31
        val cumulativeShippingHash = (costCentsHash + this.isCumulativeShipping.hashCode()) * 31
        val labelHash = this.label?.hashCode() ?: 0
        val labelHashPlusCumulativeShippingHash = (cumulativeShippingHash + labelHash) * 31
        val packageIdHash = this.packageId?.hashCode() ?: 0
        val packageIdHashPlusLabelHash = (labelHashPlusCumulativeShippingHash + packageIdHash) * 31
        val paymentOptionsHash = this.paymentOptions?.hashCode() ?: 0
        return packageIdHashPlusLabelHash + paymentOptionsHash
    }

    /**
     * The output has the same shape as a data class's toString, and nulls print as "null".
     */
    override fun toString(): String {
        val stringBuilder = java.lang.StringBuilder()
        stringBuilder.append("LegacyShippingOptionArgs(methodId=")
        stringBuilder.append(this.methodId)
        stringBuilder.append(", condition=")
        stringBuilder.append(this.condition)
        stringBuilder.append(", cost=")
        stringBuilder.append(this.cost)
        stringBuilder.append(", isCumulativeShipping=")
        stringBuilder.append(this.isCumulativeShipping)
        stringBuilder.append(", label=")
        stringBuilder.append(this.label)
        stringBuilder.append(", packageId=")
        stringBuilder.append(this.packageId)
        stringBuilder.append(", paymentOptions=")
        stringBuilder.append(this.paymentOptions)
        stringBuilder.append(")")
        return stringBuilder.toString()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(methodId)
        dest.writeString(condition)
        this.cost.writeToParcel(dest, flags)
        // A Boolean is stored as an Int, and the reader treats any non-zero value as true.
        dest.writeInt(if (isCumulativeShipping) 1 else 0)
        dest.writeString(label)
        // The smart cast on the val packageId lets writeInt take it as a non-null Int in the else
        // branch.
        if (packageId == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(packageId)
        }
        if (paymentOptions == null) {
            dest.writeInt(0)
        } else {
            // Presence flag, then the size, then each element.
            dest.writeInt(1)
            val size = paymentOptions.size
            dest.writeInt(size)
            val iterator = paymentOptions.iterator()
            while (iterator.hasNext()) {
                iterator.next().writeToParcel(
                    dest,
                    flags
                )
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LegacyShippingOptionArgs> = ShippingOptionArgsCreator()
    }
}
