/*
 * Singleton deeplink action with no payload; its Parcelable support writes one placeholder int
 * and, on reading, consumes it and hands back the same object.
 */
package ch.ricardo.util.deeplinking

import android.os.Parcel
import android.os.Parcelable

data object OpenDaldeVio : DeeplinkAction() {

    override fun describeContents(): Int = 0

    override fun writeToParcel(
        dest: Parcel,
        flags: Int
    ) {
        // Kept in step with createFromParcel, which reads exactly this one int back.
        dest.writeInt(1)
    }

    @JvmField
    val CREATOR =
        object : Parcelable.Creator<OpenDaldeVio> {
            override fun createFromParcel(parcel: Parcel): OpenDaldeVio {
                parcel.readInt() // dummy
                return OpenDaldeVio
            }

            override fun newArray(size: Int): Array<OpenDaldeVio?> {
                return arrayOfNulls(size)
            }
        }
}
