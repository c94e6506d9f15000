/*
 * Deeplink action pairing a nickname with SearchFilters. Equality and hashing combine both fields,
 * and the parcel stores the nickname as a string followed by the filters as a nested parcelable.
 */
package ch.ricardo.util.deeplinking

import android.os.Parcel
import android.os.Parcelable
import ch.ricardo.shared.data.search.SearchFilters

class OpenSellerSearchResult(
    val nickname: String,
    val filters: SearchFilters
) : DeeplinkAction() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OpenSellerSearchResult) return false

        if (nickname != other.nickname) return false
        if (filters != other.filters) return false

        return true
    }

    override fun hashCode(): Int {
        var result = nickname.hashCode()
        result = 31 * result + filters.hashCode()
        return result
    }

    override fun toString(): String {
        return "OpenSellerSearchResult(nickname=$nickname, filters=$filters)"
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(
        dest: Parcel,
        flags: Int
    ) {
        dest.writeString(nickname)
        // Written after the nickname, because createFromParcel reads in that same order.
        dest.writeParcelable(filters, flags)
    }

    companion object {
        @JvmField
        val CREATOR =
            object : Parcelable.Creator<OpenSellerSearchResult> {
                override fun createFromParcel(parcel: Parcel): OpenSellerSearchResult {
                    return OpenSellerSearchResult(
                        parcel.readString() !!,
                        parcel.readParcelable(OpenSellerSearchResult::class.java.classLoader) !!
                    )
                }

                override fun newArray(size: Int): Array<OpenSellerSearchResult?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
