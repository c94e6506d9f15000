/*
 * Deeplink action wrapping a single url string, with equality, hashing and toString based on it
 * and a parcel format of that one string.
 */
package ch.ricardo.util.deeplinking

import android.os.Parcel
import android.os.Parcelable

class OpenWelteRenDetails(val url: String) : DeeplinkAction() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OpenWelteRenDetails) return false

        // Urls are compared as plain strings, so urls that differ only in case or encoding count
        // as different actions.
        if (url != other.url) return false

        return true
    }

    override fun hashCode(): Int {
        return url.hashCode()
    }

    override fun toString(): String {
        return "OpenWelteRenDetails(url=$url)"
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(
        dest: Parcel,
        flags: Int
    ) {
        dest.writeString(url)
    }

    companion object {
        @JvmField
        val CREATOR =
            object : Parcelable.Creator<OpenWelteRenDetails> {
                override fun createFromParcel(parcel: Parcel): OpenWelteRenDetails {
                    // The `!!` throws if the string read back is null, because url is
                    // non-nullable.
                    return OpenWelteRenDetails(parcel.readString() !!)
                }

                override fun newArray(size: Int): Array<OpenWelteRenDetails?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
