/*
 * Deeplink action carrying one article id, with value equality on that id and Parcelable support
 * that writes and reads the id as a single string.
 */
package ch.ricardo.util.deeplinking

import android.os.Parcel
import android.os.Parcelable

class OpenPdp(val articleId: String) : DeeplinkAction() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OpenPdp) return false

        // Equality rests on articleId alone, matching hashCode below.
        if (articleId != other.articleId) return false

        return true
    }

    override fun hashCode(): Int {
        return articleId.hashCode()
    }

    override fun toString(): String {
        return "OpenPdp(articleId=$articleId)"
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(
        dest: Parcel,
        flags: Int
    ) {
        dest.writeString(articleId)
    }

    companion object {
        @JvmField
        val CREATOR =
            object : Parcelable.Creator<OpenPdp> {
                override fun createFromParcel(parcel: Parcel): OpenPdp {
                    // The `!!` throws NullPointerException if the parcel holds a null string where
                    // the id was written.
                    return OpenPdp(parcel.readString() !!)
                }

                override fun newArray(size: Int): Array<OpenPdp?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
