/*
 * Deeplink action naming a user by username, compared and hashed by that string alone and
 * parcelled as one string.
 */
package ch.ricardo.util.deeplinking

import android.os.Parcel
import android.os.Parcelable

class OpenPublicProfile(val username: String) : DeeplinkAction() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OpenPublicProfile) return false

        // Usernames compare case-sensitively, as String equality does.
        if (username != other.username) return false

        return true
    }

    override fun hashCode(): Int {
        return username.hashCode()
    }

    override fun toString(): String {
        return "OpenPublicProfile(username=$username)"
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(
        dest: Parcel,
        flags: Int
    ) {
        // This is the only field written, so createFromParcel reads back exactly one string.
        dest.writeString(username)
    }

    companion object {
        @JvmField
        val CREATOR =
            object : Parcelable.Creator<OpenPublicProfile> {
                override fun createFromParcel(parcel: Parcel): OpenPublicProfile {
                    // The `!!` throws NullPointerException if the stored string is null, since
                    // username is non-nullable.
                    return OpenPublicProfile(parcel.readString() !!)
                }

                override fun newArray(size: Int): Array<OpenPublicProfile?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
