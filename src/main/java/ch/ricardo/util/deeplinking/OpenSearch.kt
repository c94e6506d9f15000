/*
 * Deeplink action for a search, carrying a query text and SearchFilters. Both fields have
 * defaults: an empty query and a SearchFilters built with no arguments. Equality, hashing and the
 * parcel format all cover the query first and then the filters.
 */
package ch.ricardo.util.deeplinking

import android.os.Parcel
import android.os.Parcelable
import ch.ricardo.shared.data.search.SearchFilters

class OpenSearch(
    val query: String = "",
    val params: SearchFilters = SearchFilters()
) : DeeplinkAction() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OpenSearch) return false

        if (query != other.query) return false
        if (params != other.params) return false

        return true
    }

    override fun hashCode(): Int {
        var result = query.hashCode()
        result = 31 * result + params.hashCode()
        return result
    }

    override fun toString(): String {
        return "OpenSearch(query=$query, params=$params)"
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(
        dest: Parcel,
        flags: Int
    ) {
        dest.writeString(query)
        // This is a nested write; createFromParcel reads it after the query string, keeping the
        // same order.
        dest.writeParcelable(params, flags)
    }

    companion object {
        @JvmField
        val CREATOR =
            object : Parcelable.Creator<OpenSearch> {
                override fun createFromParcel(parcel: Parcel): OpenSearch {
                    return OpenSearch(
                        parcel.readString() !!,
                        parcel.readParcelable(OpenSearch::class.java.classLoader) !!
                    )
                }

                override fun newArray(size: Int): Array<OpenSearch?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
