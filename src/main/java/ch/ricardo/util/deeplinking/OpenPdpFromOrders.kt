/*
 * Deeplink action holding an article id plus a flag for popping the back stack to home, and that
 * flag also drives isEnabled. Equality and hashing combine both fields, and the parcel stores the
 * id as a string followed by the flag as an int.
 */
package ch.ricardo.util.deeplinking

import android.os.Parcel
import android.os.Parcelable

class OpenPdpFromOrders(
    val articleId: String,
    val shouldPopBackStackToHome: Boolean
) : DeeplinkAction() {

    /**
     * Reports the flag directly, so an instance built with false reports disabled.
     */
    override val isEnabled: Boolean
        get() = shouldPopBackStackToHome

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OpenPdpFromOrders) return false

        if (articleId != other.articleId) return false
        if (shouldPopBackStackToHome != other.shouldPopBackStackToHome) return false

        return true
    }

    override fun hashCode(): Int {
        var result = articleId.hashCode()
        // Boolean.hashCode gives 1231 for true and 1237 for false, so an id hashing to 2 with the
        // flag true yields 31 * 2 + 1231 = 1293.
        result = 31 * result + shouldPopBackStackToHome.hashCode()
        return result
    }

    override fun toString(): String {
        return "OpenPdpFromOrders(articleId=$articleId, shouldPopBackStackToHome=$shouldPopBackStackToHome)"
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(
        dest: Parcel,
        flags: Int
    ) {
        dest.writeString(articleId)
        // Encoded as 1 or 0; createFromParcel treats any non-zero int as true.
        dest.writeInt(if (shouldPopBackStackToHome) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR =
            object : Parcelable.Creator<OpenPdpFromOrders> {
                override fun createFromParcel(parcel: Parcel): OpenPdpFromOrders {
                    return OpenPdpFromOrders(parcel.readString() !!, parcel.readInt() != 0)
                }

                override fun newArray(size: Int): Array<OpenPdpFromOrders?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
