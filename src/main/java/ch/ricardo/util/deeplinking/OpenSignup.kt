/*
 * Singleton deeplink action with no payload; parcelling writes one placeholder int, which
 * createFromParcel consumes before returning the same object.
 */
package ch.ricardo.util.deeplinking

import android.os.Parcel
import android.os.Parcelable

data object OpenSignup : DeeplinkAction() {

    override fun describeContents(): Int = 0

    override fun writeToParcel(
        dest: Parcel,
        flags: Int
    ) {
        dest.writeInt(1)
    }

    @JvmField
    val CREATOR =
        object : Parcelable.Creator<OpenSignup> {
            override fun createFromParcel(parcel: Parcel): OpenSignup {
                parcel.readInt() // dummy
                // Returning the object itself keeps equality and identity checks working after
                // unparcelling.
                return OpenSignup
            }

            override fun newArray(size: Int): Array<OpenSignup?> {
                return arrayOfNulls(size)
            }
        }
}
