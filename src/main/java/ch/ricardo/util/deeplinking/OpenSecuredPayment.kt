/*
 * Deeplink action carrying three payment strings: an order id, a payin id and a redirect result.
 * Equality and hashing combine all three, and the parcel stores them as three strings in
 * declaration order.
 */
package ch.ricardo.util.deeplinking

import android.os.Parcel
import android.os.Parcelable

class OpenSecuredPayment(
    val orderId: String,
    val payinId: String,
    val redirectResult: String
) : DeeplinkAction() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OpenSecuredPayment) return false

        if (orderId != other.orderId) return false
        if (payinId != other.payinId) return false
        if (redirectResult != other.redirectResult) return false

        return true
    }

    override fun hashCode(): Int {
        var result = orderId.hashCode()
        result = 31 * result + payinId.hashCode()
        // Each step multiplies by 31 before adding: field hashes 1, 2 and 3 give (31 * 1 + 2) * 31
        // + 3 = 1026.
        result = 31 * result + redirectResult.hashCode()
        return result
    }

    override fun toString(): String {
        return "OpenSecuredPayment(orderId=$orderId, payinId=$payinId, redirectResult=$redirectResult)"
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(
        dest: Parcel,
        flags: Int
    ) {
        dest.writeString(orderId)
        dest.writeString(payinId)
        dest.writeString(redirectResult)
    }

    companion object {
        @JvmField
        val CREATOR =
            object : Parcelable.Creator<OpenSecuredPayment> {
                override fun createFromParcel(parcel: Parcel): OpenSecuredPayment {
                    // Kotlin evaluates arguments left to right, so the three reads land in
                    // orderId, payinId and redirectResult, matching writeToParcel; any null string
                    // throws at its `!!`.
                    return OpenSecuredPayment(parcel.readString() !!, parcel.readString() !!, parcel.readString() !!)
                }

                override fun newArray(size: Int): Array<OpenSecuredPayment?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
